/*
 * Looks up each view of a schedule row by its resource id and stores it in the matching holder
 * field. That is 18 views in all: the weekday and date labels, plus four doctor slots. Each slot
 * has a name, department and title text and a LinearLayout container. setData in the holder
 * depends on every one of these fields being set, since it writes to all four slots on each bind.
 */
package me.garsavio.family.offlineclinic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ClinicScheduleViewHold$$Processor <T extends ClinicScheduleViewHold> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View container) {
        target.scheduleWeek = (TextView) getView(container, AppResources.IdRes2.schedule_weekday, target.scheduleWeek);
        target.scheduleDate = (TextView) getView(container, AppResources.IdRes2.schedule_date, target.scheduleDate);
        target.docNameOne = (TextView) getView(container, AppResources.IdRes2.schedule_doc_name_one, target.docNameOne);
        target.docNameTwo = (TextView) getView(container, AppResources.IdRes2.schedule_doc_name_two, target.docNameTwo);
        target.docNameThree = (TextView) getView(container, AppResources.IdRes2.schedule_doc_name_three, target.docNameThree);
        target.docNameFour = (TextView) getView(container, AppResources.IdRes2.schedule_doc_name_four, target.docNameFour);
        target.departmentOne = (TextView) getView(container, AppResources.IdRes2.schedule_department_one, target.departmentOne);
        target.departmentTwo = (TextView) getView(container, AppResources.IdRes2.schedule_department_two, target.departmentTwo);
        target.departmentThree = (TextView) getView(container, AppResources.IdRes2.schedule_department_three, target.departmentThree);
        target.departmentFour = (TextView) getView(container, AppResources.IdRes2.schedule_department_four, target.departmentFour);
        target.tittleOne = (TextView) getView(container, AppResources.IdRes2.schedule_tittle_one, target.tittleOne);
        target.tittleTwo = (TextView) getView(container, AppResources.IdRes2.schedule_tittle_two, target.tittleTwo);
        target.tittleThree = (TextView) getView(container, AppResources.IdRes2.schedule_tittle_three, target.tittleThree);
        target.tittleFour = (TextView) getView(container, AppResources.IdRes2.schedule_tittle_four, target.tittleFour);
        target.scheduleViewOne = (LinearLayout) getView(container, AppResources.IdRes2.schedule_one, target.scheduleViewOne);
        target.scheduleViewTwo = (LinearLayout) getView(container, AppResources.IdRes2.schedule_two, target.scheduleViewTwo);
        target.scheduleViewThree = (LinearLayout) getView(container, AppResources.IdRes2.schedule_three, target.scheduleViewThree);
        target.scheduleViewFour = (LinearLayout) getView(container, AppResources.IdRes2.schedule_four, target.scheduleViewFour);
    }
}
