/*
 * Binds a recycler item that shows the native ad held in NativeAdHolder.nativeAd inside a card.
 * initViews must run before bindData, since bindData uses the card, header and ad layout views
 * that initViews looks up. bindData hides the card when no ad is held. Otherwise it sizes the
 * cover image from the screen width and fills the title and call-to-action. It then re-registers
 * the ad's root view for interaction, removes any earlier foreground cover, and may schedule a
 * ForegroundCoverToggler on the ad layout.
 */
package com.evnevan.fx.holder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.evnevan.fx.R;
import com.evnevan.fx.ad.NativeAdHolder;
import com.evnevan.fx.ad.NativeAdLinkResolver;
import com.evnevan.fx.ad.layout.AdLayoutLargeImage;
import com.evnevan.fx.ad.layout.ForegroundCoverToggler;
import com.evnevan.fx.bean.SectionItem;
import com.evnevan.fx.view.ItemGroupView;

public final class AdCardHolder
        extends ItemHolder {
    private CardView cardView;
    private AdLayoutLargeImage adLayout;
    /**
     * Obtained from the context's layout inflater service in the constructor.
     */
    private LayoutInflater inflater;
    public View headLayout;
    public TextView timeView;

    public TextView titleView;

    public AdCardHolder(Context paramContext, View paramView, int paramInt) {
        super(paramContext, paramView, paramInt);
        this.inflater = ((LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public final void bindData(SectionItem paramSectionItem) {
        // A new listener is created on every bind and replaces the one set on the header before.
        this.headLayout.setOnClickListener(new AdClickListener(this));
        // The ad is read from a field on NativeAdHolder rather than from the SectionItem argument,
        // which this method does not read.
        NativeAd localNativeAd = NativeAdHolder.nativeAd;
        if (localNativeAd == null) {
            this.cardView.setVisibility(View.GONE);
        } else {
            this.cardView.setVisibility(View.VISIBLE);
            if (localNativeAd == null) {
                return;
            }

            // The ad views are looked up inside the ad layout on each bind rather than cached in
            // fields.
            RelativeLayout rootView = (RelativeLayout) adLayout
                    .findViewById(R.id.root);
            ImageView adImage = (ImageView) adLayout
                    .findViewById(R.id.image);
            TextView adTitle = (TextView) adLayout
                    .findViewById(R.id.title);
            TextView callToAction = (TextView) adLayout
                    .findViewById(R.id.action);
            if (localNativeAd.getAdCoverImage() != null) {
                // Width left for the image is the screen width minus margin_24 on both sides; for
                // example, a 1080 px screen with a 48 px margin gives 1080 - 96 = 984.
                int availableWidth = adLayout.getResources()
                        .getDisplayMetrics().widthPixels
                        - adLayout.getResources()
                        .getDimensionPixelSize(R.dimen.margin_24) * 2;
                int adCoverImageHeight = localNativeAd.getAdCoverImage().getHeight();
                int adCoverImageWidth = localNativeAd.getAdCoverImage().getWidth();

                // Height follows the cover shape: a 600x900 cover at availableWidth 984 gets 984 *
                // 900 / 600 = 1476, while a cover wider than tall gets the fixed ratio below.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
                // landscape covers use the fixed 1200x628 ad ratio
                if ((float) adCoverImageWidth / adCoverImageHeight > 1.0F) {
                    // With integer arithmetic, availableWidth 984 gives 984 * 628 / 1200 = 514.
                    layoutParams.height = availableWidth * 628 / 1200;
                } else {
                    // Covers with a ratio of 1.0 or less scale the available width by cover height
                    // over cover width instead.
                    layoutParams.height = availableWidth * adCoverImageHeight / adCoverImageWidth;
                }
                // The image spans the card while its height stays as set above.
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // The cover is loaded into adImage through the image loader exposed by the ad
                // layout.
                adLayout.imageLoader
                        .displayImage(localNativeAd.getAdCoverImage().getUrl(), adImage);
            }
            adTitle.setText(localNativeAd.getAdTitle());
            callToAction.setText(localNativeAd.getAdCallToAction());

            // Unregistering first drops the view registered by an earlier bind of this recycled
            // holder, before the current root view is registered.
            localNativeAd.unregisterView();
            localNativeAd.registerViewForInteraction(rootView);

            // A cover left by an earlier bind is detached and its click listener cleared before a
            // new toggler may be scheduled.
            if (adLayout.foregroundCover != null) {
                adLayout.foregroundCover.setOnClickListener(null);
                adLayout.removeView(adLayout.foregroundCover);
            }
            // A toggler is posted on the root view, to run 800 ms later, only when the ad layout's
            // showDialog flag is set and the resolver returns link type 1.
            if ((adLayout.showDialog) && (NativeAdLinkResolver.resolveLinkType(localNativeAd) == 1)) {
                rootView.postDelayed(new ForegroundCoverToggler(adLayout), 800L);
            }
        }
    }

    @Override
    public final void initViews(ItemGroupView itemBuilder) {
        // Views are looked up from the item root. The title is hidden, and the time line shows the
        // fixed recommended_for_you string instead of a date.
        this.cardView = ((CardView) this.rootView.findViewById(R.id.card_view));
        this.headLayout = this.rootView.findViewById(R.id.head_layout);
        this.timeView = (TextView) this.rootView.findViewById(R.id.file_item_time);
        this.titleView = (TextView) this.rootView.findViewById(R.id.file_item_title);
        this.adLayout = (AdLayoutLargeImage) this.rootView.findViewById(R.id.ad_layout);
        this.titleView.setVisibility(View.GONE);
        this.timeView.setText(R.string.recommended_for_you);
    }
}
