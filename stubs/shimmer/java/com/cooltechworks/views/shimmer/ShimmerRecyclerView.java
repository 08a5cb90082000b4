// Stand-in for the ShimmerRecyclerView library (com.cooltechworks.views.shimmer), which is not
// available here: a RecyclerView that can show a few grey placeholder rows while data loads.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_ROWS = 5;

    /** The caller's adapter while the placeholder is shown. */
    private Adapter<?> actualAdapter;
    private boolean shimmerShown;
    private final PlaceholderAdapter placeholderAdapter = new PlaceholderAdapter();

    public ShimmerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ShimmerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the placeholder rows; the current adapter is kept aside until hideShimmerAdapter(). */
    public void showShimmerAdapter() {
        if (shimmerShown) return;
        actualAdapter = getAdapter();
        shimmerShown = true;
        super.setAdapter(placeholderAdapter);
    }

    /** Puts the caller's adapter back in place of the placeholder. */
    public void hideShimmerAdapter() {
        if (!shimmerShown) return;
        shimmerShown = false;
        super.setAdapter(actualAdapter);
    }

    /** While the placeholder is shown, a new adapter is kept aside and appears on hideShimmerAdapter(). */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (shimmerShown) {
            actualAdapter = adapter;
        } else {
            super.setAdapter(adapter);
        }
    }

    private static final class PlaceholderAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            View row = new View(parent.getContext());
            row.setBackgroundColor(Color.rgb(0xE6, 0xE6, 0xE6));
            MarginLayoutParams params = new MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (72 * density));
            int margin = (int) (8 * density);
            params.setMargins(margin, margin, margin, margin);
            row.setLayoutParams(params);
            return new ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }
    }
}
