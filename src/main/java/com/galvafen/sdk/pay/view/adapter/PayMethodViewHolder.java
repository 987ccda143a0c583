package com.galvafen.sdk.pay.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's icon, name and mark views as the row's tag.
 */
class PayMethodViewHolder {
    public ImageView icon;
    public TextView name;
    public ImageView selectIcon;
}
