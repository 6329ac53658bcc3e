/*
 * Web-view screen registered for the news-contribute route; it only adds its title on top of the
 * shared web-view activity.
 */
package me.garsavio.mediacenter.news;

import android.os.Bundle;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.mediacenter.MediaCenterStrings;

@URLRegister(url = "garsavio://mediacenter/news/contribute/")
public class MediaCenterNewsContributeActivity extends CommonWebViewActivity40
{

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        setTitle(MediaCenterStrings.news_contribute);
    }
}
