/*
 * A Picasso load callback that holds the ProgressBar given at construction; its success and error
 * handlers do nothing.
 */
package cz.alvivel.ivysilani.io;

import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public class ImagePicassoLoadedCallback implements Callback {

	public ProgressBar progressBar;

	public ImagePicassoLoadedCallback(ProgressBar progress){
		progressBar = progress;


	}
	@Override
	public void onSuccess() {

	}

	@Override
	public void onError() {

	}
}
