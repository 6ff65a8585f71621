// Stand-in for a Facebook native-ad RecyclerView adapter: ad rows stay empty as no ad loads.
// One ad row follows every 8 items, so list positions 8, 17, 26, ... are ad rows and any other
// position p shows item p - (p + 1) / 9 of the wrapped adapter.
package b.a.a.a.a_2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("rawtypes")
public class b_2 {
    /** View type of the ad rows; chosen so it does not clash with the wrapped adapter's types. */
    private static final int AD_VIEW_TYPE = -0x7ad0ad;
    private static final int ITEMS_PER_AD = 8;

    private final RecyclerView.Adapter wrapped;

    private b_2(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
    }

    /** Starts a builder for an adapter that wraps the given one. */
    public static b_2 a(String placementId, RecyclerView.Adapter wrapped) {
        return new b_2(wrapped);
    }

    /** Builds the wrapping adapter. */
    public RecyclerView.Adapter a() {
        return new AdAdapter(wrapped);
    }

    static boolean isAdPosition(int position) {
        return (position + 1) % (ITEMS_PER_AD + 1) == 0;
    }

    static int toWrappedIndex(int position) {
        return position - (position + 1) / (ITEMS_PER_AD + 1);
    }

    private static class AdHolder extends RecyclerView.ViewHolder {
        AdHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter wrapped;

        AdAdapter(RecyclerView.Adapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            int n = wrapped.getItemCount();
            return n + n / ITEMS_PER_AD;
        }

        @Override
        public int getItemViewType(int position) {
            if (isAdPosition(position)) {
                return AD_VIEW_TYPE;
            }
            return wrapped.getItemViewType(toWrappedIndex(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == AD_VIEW_TYPE) {
                // An empty row of 48dp, where a loaded ad would show.
                View empty = new View(parent.getContext());
                empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (48 * parent.getResources().getDisplayMetrics().density)));
                return new AdHolder(empty);
            }
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AdHolder) {
                return;
            }
            wrapped.onBindViewHolder(holder, toWrappedIndex(position));
        }
    }
}
