/*
 * Supplies spinner rows showing an operator's name and icon from one of two lists, OperatorItem or
 * OperatorInfo, chosen by which constructor ran. getView inflates a row, fills the label, stores
 * the item's image path in a shared field, then calls loadIcon, which reads that field and the
 * current iconView to start a Glide load.
 */
package com.sytadex.smurti.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

final class OperatorAdapter extends BaseAdapter {
    TextView labelView;
    ImageView iconView;
    LayoutInflater inflater = null;
    ArrayList<OperatorItem> items;
    ArrayList<OperatorInfo> altItems;
    String iconPath;
    Context context;

    public OperatorAdapter(Context context, ArrayList<OperatorItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public OperatorAdapter(Gas_Electricity context, ArrayList<OperatorInfo> altItems) {
        this.context = context;
        this.altItems = altItems;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Uses whichever list is set; with neither, the spinner is empty.
     */
    @Override
    public int getCount() {
        if (items != null) return items.size();
        else if (altItems != null) return altItems.size();
        else return 0;
    }

    /**
     * Returns the position itself, not the operator object.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reset so a path from a previously drawn row cannot carry over into this one.
        iconPath = null;
        View vi = inflater.inflate(R.layout.spin_item, null);
        iconView = vi.findViewById(R.id.spinimg);
        labelView = vi.findViewById(R.id.spintxt);
        if (items != null) {
            OperatorItem item = items.get(i);
            // String.valueOf turns a null image into "null", so both a missing value and the
            // literal text "null" count as no image.
            if (!"null".equals(String.valueOf(item.operatorImage))) {
                iconPath = item.operatorImage.toString();
            }
            if (!"null".equals(String.valueOf(item.operatorName))) {
                labelView.setText(item.operatorName);
            }
            loadIcon();
        } else if (altItems != null) {
            OperatorInfo item = altItems.get(i);
            if (!"null".equals(String.valueOf(item.operatorImage))) {
                iconPath = item.operatorImage.toString();
            }
            if (!"null".equals(String.valueOf(item.operatorName))) {
                labelView.setText(item.operatorName);
            }
            loadIcon();
        }
        return vi;
    }

    private void loadIcon() {
        DrawableRequestBuilder<?> requestBuilder;
        // Example: path "~/img/op.png" becomes "/img/op.png" appended to the host; a null path
        // loads the bundled default icon instead.
        if (!String.valueOf(iconPath).equals("null")) {
            iconPath = iconPath.replace("~", "");
            String url = "http://operator-icons.example".concat(iconPath);
            requestBuilder = Glide.with(context)
                    .load(url);
        } else {
            requestBuilder = Glide.with(context)
                    .load(R.drawable.operatoricon);
        }
        // The default icon also serves as placeholder while a remote image is fetched.
        requestBuilder.placeholder(R.drawable.operatoricon)
                .into(iconView);
    }
}
