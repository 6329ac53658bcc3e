/*
 * Shows one of the user's doctors in a cell_my_doc row, filling portrait, clinic, description and
 * name from a MyDocInfo and making the container clickable.
 */
package me.garsavio.GarsavioDoctor.viewholder.userfavors;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.FamilyDoctor.FamilyDocMsgListActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.usercenter.MyDocInfo;

public class MyDocViewHolder extends G7ViewHolder<MyDocInfo> {

    @ViewBinding(id = R.id.my_doc_portrait_riv)
    RoundedImageView mPortrait;

    @ViewBinding(id = R.id.my_doc_clinic_tv)
    TextView mClinic;

    @ViewBinding(id = R.id.my_doc_desc_tv)
    TextView mDesc;

    @ViewBinding(id = R.id.my_doc_name_tv)
    TextView mName;

    @ViewBinding(id = R.id.my_doc_container_rl)
    RelativeLayout mContainer;

    @Override
    public int getViewLayout(MyDocInfo myDocInfo) {
        return R.layout.cell_my_doc;
    }

    @Override
    protected void setData(final Context context, final MyDocInfo doc) {
        // The portrait default and URL are set on every bind, because by default a row is reused
        // for other doctors.
        mPortrait.setDefaultResourceId(R.drawable.default_doc_portrait);
        mPortrait.setImageURL(doc.portrait, context.getApplicationContext());
        mClinic.setText(doc.clinicName);
        mDesc.setText(doc.msg);
        mName.setText(doc.name);

        // A new listener replaces the old one on each bind, so a reused row acts on the doctor it
        // now shows, captured through the final parameters.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the context, the target activity class and three key/value pairs: f4 with
                // the doctor id, f5 with the name and f2 with the clinic number.
                NV.o(context, FamilyDocMsgListActivity.class, "f4", doc.id, "f5", doc.name, "f2", doc.clinicNo);
            }
        });
    }
}
