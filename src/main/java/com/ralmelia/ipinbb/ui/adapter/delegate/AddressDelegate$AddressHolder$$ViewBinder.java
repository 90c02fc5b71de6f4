/*
 * Connects an AddressHolder to the views of its row layout. bind looks up each view by id inside
 * source and stores it in the holder's matching field, and unbind clears them all again.
 */
package com.ralmelia.ipinbb.ui.adapter.delegate;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ralmelia.ipinbb.R;

public class AddressDelegate$AddressHolder$$ViewBinder<T extends AddressDelegate.AddressHolder>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // Each lookup is required, so a layout without one of these ids fails at bind time with an
        // error naming the field. castView then converts the view to the field's declared type.
        target.itemLayout = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.isSelectedIv = finder.castView(finder.findRequiredView(source, R.id.is_selected_iv, "field 'isSelectedIv'"), R.id.is_selected_iv, "field 'isSelectedIv'");
        target.consigneeTv = finder.castView(finder.findRequiredView(source, R.id.consignee_tv, "field 'consigneeTv'"), R.id.consignee_tv, "field 'consigneeTv'");
        target.phoneTv = finder.castView(finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'"), R.id.phone_tv, "field 'phoneTv'");
        target.addressTv = finder.castView(finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'"), R.id.address_tv, "field 'addressTv'");
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind(T target) {
        // Setting every field back to null lets the holder drop its references to the row's views.
        target.itemLayout = null;
        target.isSelectedIv = null;
        target.consigneeTv = null;
        target.phoneTv = null;
        target.addressTv = null;
        target.line = null;
        target.divider = null;
    }
}
