/*
 * Shows a user's offers as RecyclerView rows. Each row has a title, HTML reward text, the required
 * win count, the user's own wins and one status button. The button's label and enabled state come
 * from two string codes on the offer, win status and claimed state. A tap on an enabled button
 * passes the offer id to the hosting MyOffersActivity, which opens a claim dialog. The adapter
 * reads the list it was given and never changes it.
 */
package com.jalrebex.teenkaati.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.MyOffersActivity;
import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.model.Offer;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.view.CustomTextView;

import java.util.ArrayList;

public class MyOfferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, which getItemCount treats as empty; onBindViewHolder and claimPrize index into
     * it by position.
     */
    private ArrayList<Offer> offerItems;
    /**
     * Must be a MyOffersActivity, since claimPrize casts it to one.
     */
    private Activity mActivity;

    public MyOfferListAdapter(ArrayList<Offer> offerItems, Activity mActivity) {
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
        @BindView(R.id.tvWinCount)
        CustomTextView tvWinCount;
        @BindView(R.id.tvMyWinCount)
        CustomTextView tvMyWinCount;
        @BindView(R.id.btOfferStatus)
        Button btOfferStatus;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        @OnClick(R.id.btOfferStatus)
        public void claimPrize(){
            // Position is read at tap time, so it follows the row's current place in the adapter
            // instead of its position when bound.
            int position=getAdapterPosition();
            ((MyOffersActivity)mActivity).showClaimPrizeDialog(offerItems.get(position).getId());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;

        Offer offerItem = offerItems.get(position);
        mItemViewHolder.tvOfferTitle.setText(offerItem.getName());
        mItemViewHolder.tvOfferDetail.setText(AppUtils.fromHtml(offerItem.getRewardsText()));
        mItemViewHolder.tvWinCount.setText("Win : "+offerItem.getGameWinCount()+" Games");
        mItemViewHolder.tvMyWinCount.setText("My won status: "+offerItem.getWinQuantity()+ " Games");
        // Reset on every bind, because the unknown-claim branch below may have made a recycled
        // holder's button invisible.
        mItemViewHolder.btOfferStatus.setVisibility(View.VISIBLE);
        // getWinStatus is read without a null check, so every offer must carry one. With win
        // status "1", claimed "0" gives an enabled "Claim Now", "1" and "2" give disabled final
        // labels, and a null or other claim code hides the button but keeps its space.
        if(offerItem.getWinStatus().equalsIgnoreCase("1")){
            if(offerItem.getClaimed()!=null && offerItem.getClaimed().equalsIgnoreCase("0")){
                mItemViewHolder.btOfferStatus.setText("Claim Now");
                mItemViewHolder.btOfferStatus.setEnabled(true);
            }else if(offerItem.getClaimed()!=null && offerItem.getClaimed().equalsIgnoreCase("1")){
                mItemViewHolder.btOfferStatus.setText("Offer Claimed successfully");
                mItemViewHolder.btOfferStatus.setEnabled(false);
            }else if(offerItem.getClaimed()!=null && offerItem.getClaimed().equalsIgnoreCase("2")){
                mItemViewHolder.btOfferStatus.setText("Processing your claim");
                mItemViewHolder.btOfferStatus.setEnabled(false);
            }else{
                mItemViewHolder.btOfferStatus.setVisibility(View.INVISIBLE);
                mItemViewHolder.btOfferStatus.setEnabled(false);
            }
        }else if(offerItem.getWinStatus().equalsIgnoreCase("0")){
            mItemViewHolder.btOfferStatus.setText("You Lost");
            mItemViewHolder.btOfferStatus.setEnabled(false);
        }else if(offerItem.getWinStatus().equalsIgnoreCase("2")){
            mItemViewHolder.btOfferStatus.setText("Enrolled");
            mItemViewHolder.btOfferStatus.setEnabled(false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView itself adds the row to the parent.
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_offer, parent, false);
        return new ItemViewHolder(view);
    }

}
