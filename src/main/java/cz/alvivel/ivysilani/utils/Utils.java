/*
 * Collects helpers for toolbar logo lookup, HTML and line-break stripping, channel id to colour or
 * name mapping, DOM text extraction, Czech letter folding and sorting, dp conversion, connectivity
 * checks and same-day comparison. Every helper is static except isOnline(), which needs a Utils
 * instance.
 */
package cz.alvivel.ivysilani.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.alvivel.ivysilani.R;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class Utils {

	/**
	 * Finds the logo view by searching the toolbar for its content description. When none is set,
	 * a placeholder description is applied for the search and reset to null afterwards, so the
	 * toolbar's visible state is restored. Returns the first match, or null if nothing matches.
	 */
	public static View getToolbarLogoIcon(Toolbar toolbar) {
		boolean hadContentDescription = !TextUtils.isEmpty(toolbar.getLogoDescription());
		String contentDescription = String.valueOf(hadContentDescription ? toolbar.getLogoDescription() : "logoContentDescription");
		toolbar.setLogoDescription(contentDescription);
		ArrayList<View> potentialViews = new ArrayList<>();
		toolbar.findViewsWithText(potentialViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		View logoIcon = potentialViews.size() > 0 ? potentialViews.get(0) : null;
		if (!hadContentDescription) {
			toolbar.setLogoDescription(null);
		}
		return logoIcon;
	}

	public static String trimText(String text, int maxLength) {
		// The lazy pattern removes each <...> tag separately, and CR or LF then become spaces. For
		// example, "<b>Hello world</b>" with maxLength 5 becomes "Hello world" (11 characters),
		// which is cut to "Hello...". Text that is cut is not trimmed; only text within the limit
		// is.
		String trimmedText = text.replaceAll("\\<.*?>","");
		trimmedText = trimmedText.replaceAll("(\\r|\\n)", " ");
		if (trimmedText.length() > maxLength) {
			return trimmedText.substring(0, maxLength) + "...";
		}
		return trimmedText.trim();
	}

	/**
	 * Ids "24" and "3" share the ct24 colour, and any unknown id falls back to ct1.
	 */
	public static int getColorForPosition(String position) {
		switch (position) {
			case "1":
				return R.color.ct1;
			case "2":
				return R.color.ct2;
			case "24":
			case "3":
				return R.color.ct24;
			case "4":
				return R.color.ct4;
			case "5":
				return R.color.ctD;
			case "6":
				return R.color.ctart;
			default:
				return R.color.ct1;
		}
	}

	/**
	 * Unknown ids still get a name, for example "7" gives "ČT 7"; a null position throws.
	 */
	public static String getNameForChannel(String position) {
		switch (position) {
			case "1":
				return "ČT 1";
			case "2":
				return "ČT 2";
			case "24":
			case "3":
				return "ČT 24";
			case "4":
				return "ČT Sport";
			case "5":
				return "ČT :D";
			case "6":
				return "ČT Art";
			default:
				return "ČT " + position;
		}
	}

	public static int getColorForPositionWhiteBackground(String channel) {
		// Removes every "CT" first, so "CT2" maps like "2". Here "6" maps to ctD, not ctart.
		channel = channel.replace("CT", "");
		switch (channel) {
			case "1":
				return R.color.ct1;
			case "2":
				return R.color.ct2;
			case "24":
			case "3":
				return R.color.ct24;
			case "4":
				return R.color.ct4;
			case "5":
				return R.color.ctD;
			case "6":
				return R.color.ctD;
			default:
				return R.color.ct1;
		}
	}

	/**
	 * Recursively concatenates text in document order, descending into child elements; comments
	 * and other node types add nothing. CDATA sections count because they implement Text.
	 */
	public static String getSimpleElementText(Node parent)
	{
		final StringBuffer stringBuffer = new StringBuffer();
		final NodeList childNodes = parent.getChildNodes();

		for (int i = 0; i < childNodes.getLength(); i++)
		{
			final Node item = childNodes.item(i);
			if (item instanceof Text)
			{
				stringBuffer.append(item.getNodeValue());
			}
			else if (item instanceof Element)
			{
				stringBuffer.append(getSimpleElementText(item));
			}
		}
		return stringBuffer.toString();
	}

	public static String removeDiacritics(String text)
	{
		if (text == null)
			return "";

		// Lowercasing first means only lowercase mappings are needed; letters not listed are kept
		// unchanged.
		return text.toLowerCase().replace("č", "c").replace("ě", "e").replace("š", "s")
						.replace("ť", "t").replace("ř", "r").replace("ž", "z")
						.replace("ý", "y").replace("ó", "o").replace("á", "a")
						.replace("í", "i").replace("é", "e").replace("ú", "u")
						.replace("ů", "u").replace("ď", "d").replace("ň", "n");
	}

	public static String removeHtmlTags(String s)
	{
		// Applies the same stripping as trimText(), but with no truncation or trimming.
		return s.replaceAll("\\<.*?>","").replaceAll("(\\r|\\n)", " ");
	}

	public static String getTwoDigitsString(int i)
	{
		return i >= 10 ? String.valueOf(i) : "0" + i;
	}

	public boolean isOnline(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Returns true while a connection is still being set up as well as once it is established;
		// no active network gives false.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Sorts in place with a quadratic exchange sort, comparing with a Czech collator. For example,
	 * ["b", "a"] swaps on the first comparison. Equal strings are never swapped.
	 */
	public static void sortStringsCzech(List<String> s) {
		final Locale cs = new Locale("cs", "CZ");
		final Collator collator = Collator.getInstance(cs);


		for (int i = 0; i < s.size(); i++) {
			for (int j = i + 1; j < s.size(); j++) {
				if (collator.compare(s.get(i), s.get(j)) > 0) {
					String temp = s.get(i);
					s.set(i, s.get(j));
					s.set(j, temp);
				}
			}
		}
	}

	public static void setTextOrHide(TextView textView, String s) {
		// Null or empty text hides the view; otherwise the text is set and the view shown again,
		// so a reused view recovers from an earlier hide.
		if (TextUtils.isEmpty(s)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(s);
			textView.setVisibility(View.VISIBLE);
		}
	}

	public static int getDp(Context c, int dp) {
		// The float result is truncated by the cast; for example, 30 dp at density 1.5 gives 45
		// px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, c.getResources().getDisplayMetrics());
	}

	public static boolean isTablet(Context context) {
		return context.getResources().getBoolean(R.bool.isTablet);
	}

	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// For example, densityDpi 320 gives a factor of 2, so 10 dp becomes 20 px; no rounding is
		// applied.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	public static float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	public static boolean isSameDay(Date date1, Date date2) {
		// Formatting to day precision and parsing back drops the time of day, so two moments on
		// the same calendar day in the default time zone compare equal. Any exception, such as
		// from a null date, is printed and the result is false.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", new Locale("cs"));
		try {
			Date d1 = sdf.parse(sdf.format(date1));
			Date d2 = sdf.parse(sdf.format(date2));

			if (d1.compareTo(d2) == 0)
				return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
