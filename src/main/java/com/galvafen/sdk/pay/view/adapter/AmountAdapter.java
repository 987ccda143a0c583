/*
 * Binds a list of PayFlags to the cells of an amount grid. A cell shows either a fixed amount
 * (symbol plus code) or, when the item's visible flag is set, a text box for another amount. The
 * enabled flag on each PayFlags marks the chosen amount: selectPosition clears every flag and then
 * sets one, and getSelectedAmount reads the flags back. Each cell's views are kept in an
 * AmountViewHolder stored as the view's tag, and that holder applies the selected or normal look.
 */
package com.galvafen.sdk.pay.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.pay.PayFlags;

import java.util.ArrayList;

public class AmountAdapter extends BaseAdapter {

    public AmountAdapter(ArrayList<PayFlags> amounts, Activity activity) {
        super();
        this.amounts = amounts;
        this.activity = activity;
    }

    ArrayList<PayFlags> amounts;
    Activity activity;
    OnInputAmountListener listener;
    final AmountTextWatcher amountWatcher = new AmountTextWatcher(this);

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PayFlags; read the data through getAmounts().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AmountViewHolder holder = null;
        // A new cell is inflated and its three views looked up once; itemView is set before
        // setSelectedStyle runs below, which needs it for the background.
        if (convertView == null) {
            holder = new AmountViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(GalvaFenResourceUtils.getLayout(activity, "xyw_pay_amount_gride_item"), null);
            holder.amountInput = (EditText) convertView.findViewById(GalvaFenResourceUtils.getId(activity, "xyw_amount_pay_et"));
            holder.amountText = (TextView) convertView.findViewById(GalvaFenResourceUtils.getId(activity, "xyw_amount_pay_tv"));
            holder.symbolText = (TextView) convertView.findViewById(GalvaFenResourceUtils.getId(activity, "xyw_amount_pay_symbol_tv"));
            convertView.setTag(holder);
            holder.itemView = convertView;
        } else {
            holder = (AmountViewHolder) convertView.getTag();
        }
        PayFlags item = amounts.get(position);
        // Style is reapplied on every bind because a recycled cell may still carry another item's
        // look.
        holder.setSelectedStyle(item.isEnabled());
        if (item.isVisible()) {
            holder.amountInput.setVisibility(View.VISIBLE);
            holder.symbolText.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.GONE);
            holder.amountInput.setHint("其它金额");
            // One shared watcher, taken off before it is added, so a rebound cell keeps one.
            holder.amountInput.removeTextChangedListener(amountWatcher);
            holder.amountInput.addTextChangedListener(amountWatcher);
        } else {
            holder.amountInput.setVisibility(View.GONE);
            holder.symbolText.setVisibility(View.VISIBLE);
            holder.amountText.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the code into a CharSequence, so setText
            // shows the number itself.
            holder.amountText.setText("" + item.getCode());
            // Clearing the box keeps a recycled input cell from carrying typed text into a
            // fixed-amount cell.
            holder.amountInput.setText(null);
        }
        return convertView;
    }

    public void selectPosition(int position) {
        // Clearing first keeps at most one item enabled; nothing here redraws, and
        // AmountGridView.refreshItemStates restyles cells from these flags.
        clearSelection();
        amounts.get(position).setEnabled(true);
    }

    public void clearSelection() {
        for (PayFlags t : amounts) {
            t.setEnabled(false);
        }
    }

    public PayFlags getSelectedAmount() {
        for (PayFlags t : amounts) {
            // Returns the first enabled item, or null when none is enabled, e.g. after
            // clearSelection.
            if (t.isEnabled()) {
                return t;
            }
        }
        return null;
    }

    public void setOnInputAmountListener(OnInputAmountListener listener) {
        this.listener = listener;
    }

    public ArrayList<PayFlags> getAmounts() {
        // Returns the adapter's own list, so changes to it change what the grid shows.
        return amounts;
    }
}
