/*
 * Binds a MapShop to one row of the shop list: header texts chosen by header type, then the logo,
 * the name, two address lines and the formatted distance. Tapping the row sends the shop's
 * location to the navigation subscriber and then the shop itself to the selection subscriber.
 */
package com.torritro.folderfan.presenter.settings.map;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.BaseViewHolder;
import com.torritro.promopromo.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class MapShopViewHolder extends BaseViewHolder<MapShop> {
	public MapShopViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(final MapShop item) {
		Intrinsics.checkParameterIsNotNull(item, "item");
		// The base class gets the item before any row view is set.
		super.bind(item);
		// Every branch sets the visibility of both headers, so no header stays visible from the
		// row's previous binding. A null header type would make this switch throw.
		switch(item.getMapItemHeader()) {
		case SELECTED:
			TextView header = (TextView)this.itemView.findViewById(ViewIds.closest_header);
			Intrinsics.checkExpressionValueIsNotNull(header, "itemView.closest_header");
			header.setText(this.getResources().getString(R.string.map_selected_shop_header));
			header = (TextView)this.itemView.findViewById(ViewIds.closest_header);
			Intrinsics.checkExpressionValueIsNotNull(header, "itemView.closest_header");
			// 0 is View.VISIBLE and 8 is View.GONE, so SELECTED shows both the header and the
			// route header.
			header.setVisibility(0);
			header = (TextView)this.itemView.findViewById(ViewIds.route_header);
			Intrinsics.checkExpressionValueIsNotNull(header, "itemView.route_header");
			header.setVisibility(0);
			break;
		case CLOSEST:
			header = (TextView)this.itemView.findViewById(ViewIds.closest_header);
			Intrinsics.checkExpressionValueIsNotNull(header, "itemView.closest_header");
			header.setText(this.getResources().getString(R.string.map_other_shop_header));
			header = (TextView)this.itemView.findViewById(ViewIds.closest_header);
			Intrinsics.checkExpressionValueIsNotNull(header, "itemView.closest_header");
			header.setVisibility(0);
			header = (TextView)this.itemView.findViewById(ViewIds.route_header);
			Intrinsics.checkExpressionValueIsNotNull(header, "itemView.route_header");
			// A closest shop gets the other-shop header text but no route header.
			header.setVisibility(8);
			break;
		case NONE:
			header = (TextView)this.itemView.findViewById(ViewIds.closest_header);
			Intrinsics.checkExpressionValueIsNotNull(header, "itemView.closest_header");
			header.setVisibility(8);
			header = (TextView)this.itemView.findViewById(ViewIds.route_header);
			Intrinsics.checkExpressionValueIsNotNull(header, "itemView.route_header");
			header.setVisibility(8);
		}

		String iconUri = item.getIconUri();
		// A null icon leaves the logo view as it was, so a row bound before keeps that earlier
		// image.
		if (iconUri != null) {
			((SimpleDraweeView)this.itemView.findViewById(ViewIds.shop_logo)).setImageURI(iconUri);
		}

		TextView textView = (TextView)this.itemView.findViewById(ViewIds.shop_name);
		Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.shop_name");
		textView.setText(item.getShopName());
		textView = (TextView)this.itemView.findViewById(ViewIds.address_line1);
		Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.address_line1");
		textView.setText(item.getAddress());
		textView = (TextView)this.itemView.findViewById(ViewIds.address_line2);
		Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.address_line2");
		textView.setText(item.getAddressLine2());
		textView = (TextView)this.itemView.findViewById(ViewIds.shop_range);
		Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.shop_range");
		StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
		// Formats with the default locale and two decimals, so 1.5 becomes "1.50 km"; in some
		// locales the separator is a comma.
		String range = String.format("%.2f km", Arrays.copyOf(new Object[]{item.getRouteDistance()}, 1));
		Intrinsics.checkExpressionValueIsNotNull(range, "java.lang.String.format(format, *args)");
		textView.setText(range);
		this.itemView.setOnClickListener((OnClickListener)(new OnClickListener() {
			public final void onClick(View view) {
				// Navigation gets the location before selection gets the item; both read the item
				// captured when bind ran.
				item.getOpenNavigationCallback().onNext(item.getShopLocation());
				item.getSelectItemCallback().onNext(item);
			}
		}));
	}
}
