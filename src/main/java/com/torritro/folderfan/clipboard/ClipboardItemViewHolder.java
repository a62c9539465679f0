/*
 * Binds one ClipboardItem to a row view: it loads the clip image from its file, shows the brochure
 * name and validity range, and wires four click targets. Each click calls onNext on one of the
 * item's subscribers, passing the entity, or the brochure id for the image. The row itself does
 * nothing beyond forwarding these clicks. The two date formatters are created on first use and
 * then reused for every bind of this holder.
 */
package com.torritro.folderfan.clipboard;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torritro.folderfan.ViewIds;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClipboardItemViewHolder
  extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<ClipboardItem> {
  private final Lazy<SimpleDateFormat> shortDateFormatter = LazyKt.lazy(ClipboardItemViewHolder.ShortDateFormatterLambda.INSTANCE);

  private final Lazy<SimpleDateFormat> fullDateFormatter = LazyKt.lazy(ClipboardItemViewHolder.FullDateFormatterLambda.INSTANCE);

  private final CompositeDisposable disposables = new CompositeDisposable();

  public ClipboardItemViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * The start date uses a day-and-month pattern and the end date a day-month-year pattern, both in
   * the device's default locale, joined by a spaced dash. The year therefore appears only once,
   * after the end date, even when the range crosses into a new year.
   */
  private final CharSequence formatDateRange(ClipboardItem item) {
    final String from = this.getShortDateFormatter().format(item.getClipboard().getBrochureActiveFrom());
    final String end = this.getFullDateFormatter().format(item.getClipboard().getBrochureExpireAfter());
    return from + " - " + end;
  }

  @Override
  public void onViewRecycled() {
    super.onViewRecycled();
    // Clearing rather than disposing keeps the CompositeDisposable usable after the view is reused
    // for another item.
    this.disposables.clear();
  }

  @Override
  public void bind(ClipboardItem item) {
    // Listeners are replaced on every bind, and each one captures the item passed here. After the
    // holder is rebound, clicks report the new item, not the one it showed before.
    final View view = this.itemView;
    ((SimpleDraweeView)view.findViewById(ViewIds.image)).setOnClickListener((View.OnClickListener)new ImageClickListener(item));
    ((ImageButton)view.findViewById(ViewIds.action_delete)).setOnClickListener((View.OnClickListener)new DeleteClickListener(item));
    ((ImageButton)view.findViewById(ViewIds.action_share)).setOnClickListener((View.OnClickListener)new ShareClickListener(item));
    ((FrameLayout)view.findViewById(ViewIds.add_to_list_layout)).setOnClickListener((View.OnClickListener)new AddToListClickListener(item));
    final SimpleDraweeView image = (SimpleDraweeView)view.findViewById(ViewIds.image);
    // The image source is a file URI built from the entity's clip path, so the picture comes from
    // local storage rather than the network.
    final DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.fromFile(item.getClipboard().getClipPath())).build();
    image.setController(controller);
    final TextView shop_name = (TextView)view.findViewById(ViewIds.shop_name);
    shop_name.setText((CharSequence)item.getClipboard().getBrochureName());
    final TextView date_range = (TextView)view.findViewById(ViewIds.date_range);
    date_range.setText(this.formatDateRange(item));
  }

  private final SimpleDateFormat getFullDateFormatter() {
    return this.fullDateFormatter.getValue();
  }

  private final SimpleDateFormat getShortDateFormatter() {
    return this.shortDateFormatter.getValue();
  }

  static final class AddToListClickListener implements View.OnClickListener {
    final ClipboardItem item;

    @Override
    public final void onClick(View view) {
      this.item.getOnAddItemToList().onNext(this.item.getClipboard());
    }

    AddToListClickListener(ClipboardItem item) {
      this.item = item;
    }
  }

  static final class ShareClickListener implements View.OnClickListener {
    final ClipboardItem item;

    @Override
    public final void onClick(View view) {
      this.item.getOnShareItem().onNext(this.item.getClipboard());
    }

    ShareClickListener(ClipboardItem item) {
      this.item = item;
    }
  }

  static final class DeleteClickListener implements View.OnClickListener {
    final ClipboardItem item;

    @Override
    public final void onClick(View view) {
      this.item.getOnDeleteItem().onNext(this.item.getClipboard());
    }

    DeleteClickListener(ClipboardItem item) {
      this.item = item;
    }
  }

  static final class ImageClickListener implements View.OnClickListener {
    final ClipboardItem item;

    @Override
    public final void onClick(View view) {
      // The other three listeners send the whole entity, but the image click sends only the
      // brochure id string to the selected-item subscriber.
      this.item.getOnSelectedItem().onNext(this.item.getClipboard().getBrochureId());
    }

    ImageClickListener(ClipboardItem item) {
      this.item = item;
    }
  }

  static final class FullDateFormatterLambda extends Lambda<SimpleDateFormat> implements Function0<SimpleDateFormat> {
    public static final FullDateFormatterLambda INSTANCE = new FullDateFormatterLambda();

    @Override
    public final SimpleDateFormat invoke() {
      // The pattern and the default locale are fixed when this runs, and the Lazy holding the
      // result calls invoke at most once per holder.
      return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

    FullDateFormatterLambda() {
      super(0);
    }
  }

  static final class ShortDateFormatterLambda extends Lambda<SimpleDateFormat> implements Function0<SimpleDateFormat> {
    public static final ShortDateFormatterLambda INSTANCE = new ShortDateFormatterLambda();

    @Override
    public final SimpleDateFormat invoke() {
      return new SimpleDateFormat("dd.MM", Locale.getDefault());
    }

    ShortDateFormatterLambda() {
      super(0);
    }
  }
}
