/*
 * Fills a consent dialog layout from a ConsentRecord in one of two modes. bindTextContent shows
 * the title, the HTML description and both accept and refuse buttons, with the image and second
 * message hidden. bindImageContent shows the system-permission texts and an image, and swaps to
 * the container without the negative button. Both apply the record's brand color, and the binders
 * and listener setters return this so calls can be chained.
 */
package ui.dialog;

import ai.cyrifen.sdk.core.ConsentRecord;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.tracking.sdk.R;
import storage.VersionGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogViewHolder extends BaseViewHolder {

    public AppCompatTextView titleView;
    public AppCompatTextView messageView;
    public AppCompatImageView imageView;
    public AppCompatTextView secondMessageView;
    public View negativeButtonContainer;
    public View noNegativeButtonContainer;
    public AppCompatTextView negativeButton;
    public AppCompatButton positiveButton;

    public DialogViewHolder(View rootView) {
        super(rootView);
    }

    private String stripImages(String html) {
        // Removes each tag starting exactly with <img src=" up to its closing >, and turns null
        // into the empty string.
        return (html == null) ? "" : html.replaceAll("<img src=\"[^>]*>", "");
    }

    private void setImageVisible(boolean isVisible) {
        imageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setSecondMessageVisible(boolean isVisible) {
        secondMessageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private String[] extractImageSources(String html) {
        if (html == null) return new String[0];
        // Group 1 captures the quoted src value; for example, two such tags give a two-element
        // array, and no match gives an empty one.
        Pattern imgTagRegex = Pattern.compile("<img src=\"([^\"]+)\"[^>]*>");
        Matcher matcher = imgTagRegex.matcher(html);
        List<String> ret = new ArrayList<>();
        while (matcher.find()) {
            ret.add(matcher.group(1));
        }
        return ret.toArray(new String[]{});
    }

    private int resolveColor(ConsentRecord item) {
        String brandColor = item.getBrandColor();
        // A record without a brand color falls back to the library accent color. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        return brandColor != null ? Color.parseColor(brandColor) : getColor(R.color.cyrifen_accent);
    }

    private SpannableString toHtmlText(String html) {
        Spanned nativeRet;
        // The flag-taking fromHtml overload exists only from API 24, so older devices use the
        // one-argument form; both map null to the empty string.
        if (Build.VERSION.SDK_INT >= 24) {
            nativeRet = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            nativeRet = Html.fromHtml(html == null ? "" : html);
        }
        return new SpannableString(nativeRet);
    }

    private void setButtonsVisible(boolean isVisible) {
        // The two containers are always set opposite to each other, so exactly one of them shows.
        negativeButtonContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        noNegativeButtonContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Restores the text layout: no image, no second message, negative button shown.
     */
    private void hideAll() {
        setImageVisible(false);
        setSecondMessageVisible(false);
        setButtonsVisible(true);
    }

    private void applyColors(ConsentRecord item) {
        // One color serves for the title text, all link colors and the positive button background.
        int htmlTextColor = resolveColor(item);
        titleView.setTextColor(htmlTextColor);
        titleView.setLinkTextColor(htmlTextColor);
        messageView.setLinkTextColor(htmlTextColor);
        secondMessageView.setLinkTextColor(htmlTextColor);
        positiveButton.setBackgroundColor(htmlTextColor);
    }

    /**
     * Image layout: image shown, second message hidden, and the container without the negative
     * button shown.
     */
    private void showImageLayout() {
        setImageVisible(true);
        setSecondMessageVisible(false);
        setButtonsVisible(false);
    }

    @Override
    public void bindViews() {
        titleView = findView(R.id.title);
        messageView = findView(R.id.message_1);
        imageView = findView(R.id.image_1);
        secondMessageView = findView(R.id.message_2);
        negativeButtonContainer = findView(R.id.container_button_negative);
        noNegativeButtonContainer = findView(R.id.container_no_button_negative);
        negativeButton = findView(R.id.button_negative);
        positiveButton = findView(R.id.button_positive);
    }

    public DialogViewHolder bindTextContent(ConsentRecord item) {
        // Visibility is reset first, so a holder last bound by bindImageContent returns to the
        // text layout.
        hideAll();
        applyColors(item);
        titleView.setText(item.getTitle());
        messageView.setText(toHtmlText(item.getDescription()));
        negativeButton.setText(item.getButtonRefuse());
        positiveButton.setText(item.getButtonAccept());
        return this;
    }

    public DialogViewHolder setNegativeClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        return this;
    }

    public DialogViewHolder bindImageContent(ConsentRecord item) {
        showImageLayout();
        applyColors(item);
        titleView.setText(item.getSystemPermissionTitle());
        // Image tags are removed from the displayed text, because the first image is shown
        // separately in the image view.
        messageView.setText(toHtmlText(stripImages(item.getSystemPermissionDescription())));
        // Below Android 10 the image comes from the description's first img source; from Android
        // 10 on, a bundled drawable is shown instead.
        if (VersionGuard.isPreQ()) {
            String[] imgSrcs = extractImageSources(item.getSystemPermissionDescription());
            if (imgSrcs.length > 0) {
                // The src string goes straight to Base64.decode, which throws
                // IllegalArgumentException on malformed input. decodeByteArray returns null for
                // bytes that are not an image, which leaves the view empty.
                byte[] imageAsBytes = Base64.decode(imgSrcs[0], Base64.DEFAULT);
                Bitmap img = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                imageView.setImageBitmap(img);
            }
        } else {
            imageView.setImageResource(R.drawable.android_10_permission_dialog);
        }
        // Only the positive button gets text here, since this layout hides the negative container.
        positiveButton.setText(item.getSystemPermissionButtonNext());
        return this;
    }

    public DialogViewHolder setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Lets links in both message views respond to taps; neither binder calls this, so callers
     * must.
     */
    public void enableLinkMovement() {
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        secondMessageView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
