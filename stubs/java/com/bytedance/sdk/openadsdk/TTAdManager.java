// Stand-in for the splash-ad SDK's TTAdManager (plain stand-in: no network; every ad is a local
// placeholder view - a solid colour block with a centred "广告" label).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTAdManager {
    private static final int ERROR_EMPTY_CODE_ID = -1;
    private static final long SPLASH_COUNTDOWN_MS = 3000;

    public TTAdNative createAdNative(Context context) {
        return new PlaceholderAdNative(context);
    }

    private static FrameLayout placeholderView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        frame.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    private static final class PlaceholderAdNative implements TTAdNative {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        PlaceholderAdNative(Context context) {
            this.context = context;
        }

        /**
         * The timeout argument is ignored and onTimeout is never called, unlike the SDK, which
         * reports onTimeout when loading takes longer than timeout milliseconds.
         */
        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            handler.post(() -> {
                if (adSlot == null || adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
                    listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
                } else {
                    listener.onSplashAdLoad(new PlaceholderSplashAd(context, handler));
                }
            });
        }

        @Override
        public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
            handler.post(() -> {
                if (adSlot == null || adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
                    listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
                } else {
                    listener.onBannerAdLoad(new PlaceholderBannerAd(context));
                }
            });
        }
    }

    private static final class PlaceholderSplashAd implements TTSplashAd {
        private final View view;
        private final Handler handler;
        private AdInteractionListener listener;
        private final Runnable timeOver = () -> {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        };

        PlaceholderSplashAd(Context context, Handler handler) {
            this.handler = handler;
            view = placeholderView(context);
            // The placeholder has no skip control, so onAdSkip is never called, unlike the SDK's
            // splash view, whose skip button reports onAdSkip.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, 1);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(v, 1);
                    }
                    handler.removeCallbacks(timeOver);
                    handler.postDelayed(timeOver, SPLASH_COUNTDOWN_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(timeOver);
                }
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Fixed at 2 for every ad here, whereas the SDK reports each loaded ad's own interaction
         * type.
         */
        @Override
        public int getInteractionType() {
            return 2;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Not a download ad: nothing is ever downloaded.
        }
    }

    private static final class PlaceholderBannerAd implements TTBannerAd {
        private final View view;
        private int slideIntervalTime;

        PlaceholderBannerAd(Context context) {
            view = placeholderView(context);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    context.getResources().getDisplayMetrics());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setMinimumHeight(height);
        }

        @Override
        public View getBannerView() {
            return view;
        }

        /**
         * The interval is only stored and nothing rotates, unlike the SDK's banner, which
         * carousels its ads at this interval.
         */
        @Override
        public void setSlideIntervalTime(int ms) {
            slideIntervalTime = ms;
        }
    }
}
