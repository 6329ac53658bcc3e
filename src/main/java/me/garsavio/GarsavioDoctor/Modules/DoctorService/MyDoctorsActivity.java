package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;

public class MyDoctorsActivity extends CYSupportActivity {
}
