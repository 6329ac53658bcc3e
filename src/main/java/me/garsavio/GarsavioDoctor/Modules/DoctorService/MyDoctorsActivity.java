/*
 * Empty subclass of CYSupportActivity that adds no behavior of its own.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import me.garsavio.base.activity.CYSupportActivity;

public class MyDoctorsActivity extends CYSupportActivity {
}
