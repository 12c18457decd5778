// Stand-in for the Google Mobile Ads SDK (not the real SDK): a banner View that its AdSize sizes
// and that shows a plain solid colour once an ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
    private AdSize _AdSize = AdSize.SMART_BANNER;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        _AdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request)
    {
        setBackgroundColor(Color.rgb(0x30, 0x80, 0xE0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float density = getResources().getDisplayMetrics().density;
        int width = _AdSize.width < 0 ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(_AdSize.width * density);
        setMeasuredDimension(width, Math.round(_AdSize.height * density));
    }
}
