/*
 * Renders Offer rewards as rows with a title and HTML-formatted detail text, using the row_offer
 * layout. onCreateViewHolder inflates the row and binds its views through ItemViewHolder.
 * onBindViewHolder fills the text for each position and hides the enroll-status image and the
 * win-quantity text. Rows have no click handling here, unlike the top-offer list.
 */
package com.jalrebex.teenkaati.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.model.Offer;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.view.CustomTextView;

import java.util.ArrayList;

public class RewardsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Held by reference from construction. A null list makes getItemCount report zero rows.
     */
    private ArrayList<Offer> offerItems;
    private Activity mActivity;

    public RewardsListAdapter(ArrayList<Offer> offerItems, Activity activity){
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


        itemViewHolder.tvOfferTitle.setText(offerItem.getName());
        // The rewards text passes through AppUtils.fromHtml and goes to the view without string
        // concatenation.
        itemViewHolder.tvOfferDetail.setText(AppUtils.fromHtml(offerItem.getRewardsText()));

        // Both views are hidden on every bind, so no row shows them, whatever the row_offer layout
        // sets.
        itemViewHolder.ivEnrollStatus.setVisibility(View.GONE);
        itemViewHolder.tvWinGameQuantity.setVisibility(View.GONE);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemViewHolder itemView = null;

        // attachToRoot is false so RecyclerView, not the inflater, adds the row to parent, while
        // parent still supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_offer, parent,false);
        itemView = new ItemViewHolder(view);

        return itemView;

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvOfferTitle)
        CustomTextView tvOfferTitle;
        @BindView(R.id.tvOfferDetail)
        CustomTextView tvOfferDetail;
        @BindView(R.id.tvWinGameQuantity)
        CustomTextView tvWinGameQuantity;
        @BindView(R.id.ivEnrollStatus)
        ImageView ivEnrollStatus;


        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }


}
