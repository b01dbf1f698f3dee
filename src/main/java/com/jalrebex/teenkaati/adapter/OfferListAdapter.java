/*
 * Lists available offers as RecyclerView rows with a title, HTML reward text, the required win
 * count and an enrol image. The image's look and clickability follow the offer's enrolled code. A
 * tap on a clickable image either shows a toast when the offer is full or passes offer id, game id
 * and row position to the hosting OffersListActivity to confirm enrolment. The listener is set
 * once per holder and reads the offer at the tapped position, so it stays correct when holders are
 * recycled.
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

import com.jalrebex.teenkaati.OffersListActivity;
import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.model.Offer;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.view.CustomTextView;

import java.util.ArrayList;

public class OfferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Offer> offerItems;
    /**
     * Must be an OffersListActivity for enrolment taps to work; it is also the toast's context.
     */
    private Activity mActivity;

    public OfferListAdapter(ArrayList<Offer> offerItems, Activity mActivity) {
        this.offerItems = offerItems;
        this.mActivity=mActivity;
    }

    @Override
    public int getItemCount() {
        if (offerItems != null) {
            return offerItems.size();
        }
        return 0;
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

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // One listener per holder, created with the holder instead of on each bind.
            ivEnrollStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Counts are compared as strings ignoring case: "10" and "10" block enrolment,
                    // "9" and "10" allow it, and "10" against "010" does not count as equal.
                    int position=getAdapterPosition();
                    // Offer is full when both counts match
                    if(offerItems.get(position).getEnrolledUsers().equalsIgnoreCase(offerItems.get(position).getQuantity())){
                        AppUtils.showToast(mActivity,"The offer is not currently available. Please try after sometime.");
                        return;
                    }else{
                        ((OffersListActivity)mActivity).confirmEnroll(offerItems.get(position).getId(),offerItems.get(position).getGameId(),position);
                    }


                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;

        Offer offerItem = offerItems.get(position);
        mItemViewHolder.tvOfferTitle.setText(offerItem.getName());
        mItemViewHolder.tvOfferDetail.setText(AppUtils.fromHtml(offerItem.getRewardsText()));
        mItemViewHolder.tvWinGameQuantity.setText("Win "+offerItem.getGameWinCount()+" Games");

        // Visibility is restored on every bind, because code "2" hides the image in a recycled
        // holder.
        mItemViewHolder.ivEnrollStatus.setVisibility(View.VISIBLE);
        // Code "1" shows the enrolled image, "2" hides the image, and null or any other code makes
        // it a clickable enrol-now image. setClickable(false) stops the constructor's listener
        // from firing on taps.
        if(offerItem.getEnrolled()!=null && offerItem.getEnrolled().equalsIgnoreCase("1")){
            mItemViewHolder.ivEnrollStatus.setClickable(false);
            mItemViewHolder.ivEnrollStatus.setImageResource(R.drawable.btn_enrolled);
        }else if(offerItem.getEnrolled()!=null && offerItem.getEnrolled().equalsIgnoreCase("2")){
            mItemViewHolder.ivEnrollStatus.setClickable(false);
            mItemViewHolder.ivEnrollStatus.setVisibility(View.INVISIBLE);
        }else{
            mItemViewHolder.ivEnrollStatus.setClickable(true);
            mItemViewHolder.ivEnrollStatus.setImageResource(R.drawable.btn_enroll_now);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_offer, parent, false);
        return new ItemViewHolder(view);
    }

}
