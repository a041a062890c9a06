package cz.alvivel.ivysilani.list.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.alvivel.ivysilani.R;

/**
 * Row holder for a program item; it looks up the views once. Layouts without a description,
 * progress bar or favourite button leave those null; the button is a plain View because the
 * layouts differ in its widget.
 */
public class ProgramItemHolder extends RecyclerView.ViewHolder {
    TextView title;
    TextView description;
    ImageView image;
    ProgressBar progressBar;
    View favButton;

    public ProgramItemHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.txtTitle);
        description = (TextView) itemView.findViewById(R.id.txtDescription);
        image = (ImageView) itemView.findViewById(R.id.imgProgram);
        progressBar = (ProgressBar) itemView.findViewById(R.id.imgProgramProgress);
        favButton = itemView.findViewById(R.id.btnFav);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescription() {
        return description;
    }

    public ImageView getImage() {
        return image;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public View getFavButton() {
        return favButton;
    }

}
