package me.garsavio.askdoc.DoctorService.AskDoctor;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.QANormalActivity;

// 就是为chunyu://problem/mine/这个url服务，外面只管打开即可
@LoginRequired
@URLRegister(url = "garsavio://problem/mine/")
public class MineProblemDetailActivity extends QANormalActivity {

}
