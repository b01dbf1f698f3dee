/*
 * Shows Offer rows, each with a name, rewards text and an enroll label, and sends taps on that
 * label to the hosting OffersListActivity. onCreateViewHolder inflates row_top_offer and wraps it
 * in an ItemViewHolder. That holder's constructor binds the views and installs the click listener.
 * onBindViewHolder then fills in the text for each position. The adapter and every holder share
 * the list and activity given at construction.
 */
package com.jalrebex.teenkaati.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrebex.teenkaati.OffersListActivity;
import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.model.Offer;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.view.CustomTextView;

import java.util.ArrayList;

public class OfferTopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Read on every bind and click. A null list makes getItemCount report zero rows.
     */
    private ArrayList<Offer> offerItems;
    /**
     * Cast to OffersListActivity on each enroll tap, so the adapter must be built with an activity
     * of that class.
     */
    private Activity mActivity;

    public OfferTopListAdapter(ArrayList<Offer> offerItems, Activity activity){
        this.offerItems = offerItems;
        this.mActivity = activity;
    }


    @Override
    public int getItemCount() {
        if(offerItems != null) {
            return offerItems.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ItemViewHolder itemViewHolder = ((ItemViewHolder)viewHolder);

        Offer offerItem = offerItems.get(position);

        // The name and the HTML-rendered rewards text share one view, split by a newline. The
        // concatenation turns fromHtml's result into its toString form.
        itemViewHolder.tvOfferDetail.setText(offerItem.getName()+"\n"+AppUtils.fromHtml(offerItem.getRewardsText()));
        // Only an enrolled value equal to "1", ignoring case, reads as Enrolled. Null, "0" or any
        // other value shows Enroll Now.
        itemViewHolder.tvEnroll.setText(offerItem.getEnrolled() != null && offerItem.getEnrolled().equalsIgnoreCase("1") ? "Enrolled" : "Enroll Now");

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemViewHolder itemView = null;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_offer, parent,false);
        itemView = new ItemViewHolder(view);

        return itemView;

    }

    /**
     * Not static, so its listener can reach the owning adapter's offerItems and mActivity.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvOfferDetail)
        CustomTextView tvOfferDetail;
        @BindView(R.id.tvEnroll)
        CustomTextView tvEnroll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before the listener is set below, otherwise tvEnroll would still
            // be null.
            ButterKnife.bind(this, itemView);

            tvEnroll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current adapter position, not the position from bind time,
                    // indexes the lookups below.
                    int position = getAdapterPosition();
                    // An offer whose quantity is used up by enrolled users cannot be enrolled in
                    if(offerItems.get(position).getQuantity().equalsIgnoreCase(offerItems.get(position).getEnrolledUsers())){
                        // Example: quantity "10" and enrolled users "10" match and show this
                        // toast. "10" against "9" goes on to confirmEnroll with the offer id, game
                        // id and row position. The values are compared as text, so "10" and "010"
                        // count as different.
                        AppUtils.showToast(mActivity,"The Offer is not currently available. Please try after sometime.");
                    } else {
                        ((OffersListActivity) mActivity).confirmEnroll(offerItems.get(position).getId(),offerItems.get(position).getGameId(),position);
                    }
                }
            });

        }
    }


}
