/*
 * Shows a single-choice list of radio buttons with icons in a RecyclerView and reports the chosen
 * label to a listener. Each row has its own RadioButton with no group linking them, so the adapter
 * tracks the choice itself in selectedPosition and selectedButton. Binding checks the row at
 * selectedPosition, and a click unchecks the last button and checks the new one. Labels and icons
 * are read by the same position.
 */
package com.sytadex.smurti.recharge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

final class RadioAdapter extends RecyclerView.Adapter {
    String[] labels;
    int[] icons;
    FragmentActivity activity;
    OnSelectedListener listener;
    /**
     * The button last checked, unchecked on the next click.
     */
    RadioButton selectedButton = null;
    /**
     * Starts at 0, so the first row is checked and reported when it is first bound.
     */
    int selectedPosition = 0;

    public RadioAdapter(FragmentActivity _activity, String[] _options, int[] _drawables, OnSelectedListener selectedListener) {
        activity = _activity;
        labels = _options;
        icons = _drawables;
        listener = selectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.radiolayout, viewGroup, false);
        return new RadioViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RadioViewHolder viewHolder = (RadioViewHolder)holder;
        viewHolder.radioButton.setText(labels[position]);

        Drawable drawable = activity.getResources().getDrawable(icons[position]);
        // The cast requires each icon resource to be a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Every icon is scaled to 120 by 100 pixels with filtering, whatever its source size.
        Drawable scaledIcon = new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, 120, 100, true));
        viewHolder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, scaledIcon, null, null);
        viewHolder.radioButton.setChecked(position == selectedPosition);
        if (position == selectedPosition) {
            // The listener fires each time the selected row is bound, for example when it scrolls
            // back into view, not only on clicks.
            listener.onSelected(viewHolder.radioButton.getText().toString());
            selectedButton = viewHolder.radioButton;
        }

        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedButton != null)
                    selectedButton.setChecked(false);

                viewHolder.radioButton.setChecked(true);
                listener.onSelected(viewHolder.radioButton.getText().toString());
                selectedButton = viewHolder.radioButton;
                // Records the clicked position so later binds check this row.
                selectedPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from labels alone, so icons must hold at least as many entries.
        return labels.length;
    }

    public final class RadioViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;

        public RadioViewHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.radio);
        }
    }
}
