/*
 * Registers the shared web-view activity under the doctor-comments news route, adding no behaviour
 * of its own.
 */
package me.garsavio.mediacenter.news;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CommonWebViewActivity40;

@URLRegister(url = "garsavio://mediacenter/news/doctor_comments/")
public class MediaCenterNewsDoctorCommentActivity extends CommonWebViewActivity40
{
}
