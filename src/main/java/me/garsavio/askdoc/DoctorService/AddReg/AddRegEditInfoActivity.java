/*
 * Lets a logged-in user file or edit a registration request with a doctor: disease description, a
 * chosen date and slot, a contact phone and uploaded images. With no addRegDetail extra the screen
 * is in create mode. With one, it is prefilled, the submit label becomes update, and status "r",
 * "a" or an expired record makes it read-only. Opening the screen fetches the doctor's timeslots
 * with a blocking request, and the time view reuses them for its picker or fetches them first.
 * Submit validates the inputs and sends a create or update operation, and a successful create
 * routes by price.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceHistoryActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.UploadImageGridViewFragment;
import me.garsavio.askdoc.DoctorService.PhoneService.AddRegOperation;
import me.garsavio.askdoc.DoctorService.StepsFragment;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.garsavio.AccountUtils;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.askdoctor.AddRegTimeslot;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_add_reg_edit_info")
@LoginRequired
public class AddRegEditInfoActivity extends CYSupportNetworkActivity {
    /**
     * Disease Detail
     */
    @ViewBinding(idStr = "add_reg_et_disease_detail")
    protected EditText diseaseDetailView;

    /**
     * Reg Time
     */
    @ViewBinding(idStr = "add_reg_tv_time")
    protected TextView timeView;

    /**
     * Cellphone
     */
    @ViewBinding(idStr = "add_reg_et_cellphone")
    protected EditText cellphoneView;

    /**
     * Submit Btn
     */
    @ViewBinding(idStr = "add_reg_tv_submit")
    protected TextView submitView;

    @ViewBinding(idStr = "add_reg_et_fragment_upload_image")
    protected UploadImageGridViewFragment mUploadImageFragment;

    @ViewBinding(idStr = "add_reg_layout_root")
    protected ScrollView mRootLayout;

    @ViewBinding(idStr = "desc")
    protected TextView mDescView;

    @IntentArgs(key = "f4")
    protected String docId;

    @IntentArgs(key = "f5")
    protected String docName;
 
    /**
     * Stays -1 when the "g9" extra is absent. That value gets the paid submit label, yet it
     * matches neither navigation branch after a successful create.
     */
    @IntentArgs(key = "g9")
    protected double price = -1;
    private StepsFragment stepsFragment;

    /**
     * Edit, Browse, Update
     */
    @IntentArgs(key = "add_reg_detail")
    protected AddRegDetail addRegDetail;

    @Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(getString(R.string.add_reg_title, docName));
		mUploadImageFragment.setShowTips(true);
		mUploadImageFragment.setTips(getString(R.string.add_reg_upload_image_tips));

        getCYSupportActionBar().showNaviBtn(true);
        // The action-bar button opens this doctor's help page in CommonWebViewActivity40, passing
        // the URL under "z5" and the page title under "z6".
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_action_bar_right_800,
                getString(R.string.add_reg_notice),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	String addRegHelp = NetworkConfig.getInstance().onlineHost() + "/api/v5/register_apply/help?doctor_id=" + docId;
                        NV.o(
                        		AddRegEditInfoActivity.this, 
                        		CommonWebViewActivity40.class, 
                        		"z5", addRegHelp, 
                        		"z6", getString(R.string.add_reg_notice2));       
                    }
                });

        stepsFragment = (StepsFragment) getSupportFragmentManager().findFragmentById(R.id.add_reg_fragment_step);
        
        // The account's bound phone is only a default; in edit mode the record's phone overwrites
        // it below.
        String cellphone = User.getUser(getApplicationContext()).getBindPhone();
        if (!TextUtils.isEmpty(cellphone)) {
        	cellphoneView.setText(cellphone);
        }
        
        if (addRegDetail != null) {
        	stepsFragment.getView().setVisibility(View.GONE);
            diseaseDetailView.setText(addRegDetail.content);
            // Seeding mTimeslots from the record lets the time picker open before the screen-open
            // fetch returns.
            mTimeslots = addRegDetail.mAddRegTimeslots;
            mDate = addRegDetail.userTmpTime;
            mSlot = addRegDetail.userTmpSlot;
        	
        	// The label is the date, a space and the slot description, or the date alone when the
        	// slot is empty; the picker callback builds it the same way.
        	StringBuilder sb = new StringBuilder(mDate);
        	if (!TextUtils.isEmpty(mSlot)) {
        		sb.append(" ");
        		sb.append(AddRegTimeslot.Timeslot.getSlotDesc(mSlot));
        	}
        	timeView.setText(sb.toString());
            cellphoneView.setText(addRegDetail.cellphone);
            if (addRegDetail.imageList != null && addRegDetail.imageList.size() > 0) {
            	mUploadImageFragment.setImagePathList(addRegDetail.imageList, false);
            }
            submitView.setText(R.string.add_reg_edit_update);
            
            // Status "r", "a" or an expired record makes the form view-only. Inputs are disabled,
            // submit is hidden, and the image grid is display-only, or hidden entirely when there
            // are no images.
            if ("r".equals(addRegDetail.status) || "a".equals(addRegDetail.status) || addRegDetail.isExpired ) {
            	diseaseDetailView.setEnabled(false);
            	timeView.setEnabled(false);
            	cellphoneView.setEnabled(false);
            	
            	submitView.setVisibility(View.GONE);
            	mUploadImageFragment.onlyShow();
            	if (addRegDetail.imageList == null || addRegDetail.imageList.isEmpty()) {
            		mUploadImageFragment.getView().setVisibility(View.GONE);
            	}
            }
            
        } else {
        	stepsFragment.getView().setVisibility(View.VISIBLE);
    		// Only an exact zero price gets the free label; any other value, including the -1
    		// default, gets the regular one.
    		if(price == 0){
    			submitView.setText(R.string.add_reg_edit_free_submit);
    		}
    		else {
    			submitView.setText(R.string.add_reg_edit_submit);
    		}
            stepsFragment.setStep(0, -1, getResources().getStringArray(R.array.add_reg_steps));
        }
		
		// Runs in both modes behind a blocking progress dialog. On success it replaces mTimeslots,
		// so a record's stored slots give way to the server's list, and it fills the intro text
		// when one is returned.
		requestAddRegInfo(false);
	}
	
	/**
	 * Chosen date and slot code, sent with create and update; they come from the record in edit
	 * mode and are replaced by each picker selection.
	 */
	private String mDate;
	private String mSlot;
	/**
	 * Null until slots are loaded; onTimeViewClicked treats null as the signal to fetch instead of
	 * showing the picker.
	 */
	protected ArrayList<AddRegTimeslot> mTimeslots = null;
	/**
	 * With showTimeSelectDialog true, the call comes from a time-view tap: success reopens the
	 * picker, and failure shows a network-error toast. With false, it is the screen-open load,
	 * whose failures stay silent.
	 */
	private void requestAddRegInfo(final boolean showTimeSelectDialog) {
		AddRegOperation operation = new AddRegOperation(docId, 
				new NetworkOperation.OperationCallback() {
					@Override
					public void operationExecutedSuccess(NetworkOperation request, NetworkOperation.OperationResult result) {
						if (result != null && result.getData() != null) {
							AddRegOperation.AddRegInfo info = (AddRegOperation.AddRegInfo) result.getData();
							// A response without timeslots goes to the failure handler, so the
							// intro text is not updated either.
							if (info.mTimeslots != null) {
								mTimeslots = info.mTimeslots;
								if (showTimeSelectDialog) {
									// mTimeslots is non-null by now, so this call shows the dialog
									// instead of starting another request.
									onTimeViewClicked(null);
								}
								if (!TextUtils.isEmpty(info.mIntro)) {
									mDescView.setText(info.mIntro);
								}
							} else {
								operationExecutedFailed(request, null);
							}
						} else {
							operationExecutedFailed(request, null);
						}
					}
					
					@Override
					public void operationExecutedFailed(NetworkOperation request, Exception ex) {
						if (showTimeSelectDialog) {
							ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(R.string.network_error);
						}
					}
				});
		
		// Silent request when opening the time picker, blocking otherwise
		if (showTimeSelectDialog) {
			getScheduler().sendOperation(operation);
		} else {
			getScheduler().sendBlockOperation(this, operation,
					getString(R.string.submitting));
		}
	}
	
    @ClickResponder(idStr = "add_reg_tv_time")
	protected void onTimeViewClicked(View view) {
    	// The fetch calls back into this method once slots arrive, which is why the view parameter
    	// may be null.
    	if (mTimeslots == null) {
    		requestAddRegInfo(true);
    		return;
    	}
		
    	AddRegTimeSelectDialog dialog = AddRegTimeSelectDialog.newInstance(mTimeslots);
        dialog.setCancelable(true);
        dialog.setOnSelectedCallback(new AddRegTimeSelectDialog.OnTimeSelectedListener() {
			@Override
			public void onSelect(String date, String slot) {
				mDate = date;
				mSlot = slot;
				StringBuilder sb = new StringBuilder(mDate);
				if (!TextUtils.isEmpty(mSlot)) {
					sb.append(" ");
					sb.append(AddRegTimeslot.Timeslot.getSlotDesc(mSlot));
				}
				timeView.setText(sb.toString());
			}
		});
        dialog.show(getSupportFragmentManager(), "addreg_timeselect_dialog");
	}

    @ClickResponder(idStr = "add_reg_tv_submit")
    protected void onSubmiteClicked(View view) {
    	// Checks run in the order disease, time, phone, and the first failure toasts and stops.
    	// The time check reads the label text, so a prefilled edit-mode label passes without
    	// reopening the picker.
    	if (TextUtils.isEmpty(diseaseDetailView.getText().toString())) {
            showToast(R.string.add_reg_disease_detail_empty);
            return;
        }

    	if (TextUtils.isEmpty(timeView.getText().toString())) {
            showToast(R.string.add_reg_time_empty);
            return;
        }
    	
        if (!AccountUtils.isCellphoneValid(cellphoneView.getText().toString())) {
            showToast(R.string.cellphone_err);
            return;
        }
        
        if (addRegDetail == null) {
        	createAddReg();
        } else {
        	updateAddReg();
        }
    }
    
    /**
     * Sends the record id with the current disease text, uploaded image URLs, date, slot and
     * phone. Success returns RESULT_OK to the caller and closes the screen; failures are left to
     * ToastFailureCallback.
     */
    protected void updateAddReg() {
    	String disease = diseaseDetailView.getText().toString();
        String cellphone = cellphoneView.getText().toString();
        UpdateAddRegOperation operation = new UpdateAddRegOperation(addRegDetail.id,
        		disease, mUploadImageFragment.getRemoteUrlList(), 
        		mDate, mSlot, cellphone, 
        		new ToastFailureCallback(this) {
        			@Override
        			public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        				AddRegEditInfoActivity.this.showToast(R.string.update_success);
						setResult(RESULT_OK);
        				finish();
        			}
        });
        
        getScheduler().sendBlockOperation(this, operation,
				getString(R.string.submitting));
    }

    /**
     * On success this screen is never finished here, so it stays beneath whatever it launches.
     */
    protected void createAddReg() {
        String disease = diseaseDetailView.getText().toString();
        String cellphone = cellphoneView.getText().toString();

        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                AddRegDetail detail = (AddRegDetail) result.getData();
                if (detail == null) {
                    return;
                }

                // When the server rejects the request, its errorMsg is shown, or a generic
                // network-error message when that is empty.
                if (!detail.success) {
	                if (!TextUtils.isEmpty(detail.errorMsg)) {
	                    ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(detail.errorMsg);
	                } else {
	                    ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(R.string.default_network_error);
	                }
                } else {
                	// A paid request opens the payment screen with the new record id and the
                	// doctor details from the response. A free one opens the my-service action and
                	// then the service history with SERVICE_FLAG 4. A negative price opens
                	// nothing.
                	if(price > 0){
                		NV.o(AddRegEditInfoActivity.this, 
                				AddRegPayActivity.class, 
                				"add_reg_id", detail.id, 
                				"f4", detail.doctor.mDoctorId,
                				"g8", detail.doctor.mAvatar, 
                				"f5", detail.doctor.mDoctorName); 
                	}
                	else if (price == 0){
                		NV.o(AddRegEditInfoActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE"); 
                		NV.o(AddRegEditInfoActivity.this, ServiceHistoryActivity.class, "SERVICE_FLAG", 4); 
                	}

                }
            }
        };
        // Argument order differs from UpdateAddRegOperation: the image URLs come before the
        // disease text here.
        CreateAddRegOperation operation = new CreateAddRegOperation(docId, mUploadImageFragment.getRemoteUrlList(), disease, mDate, mSlot, cellphone, callback); 
        getScheduler().sendBlockOperation(this, operation, getString(R.string.submitting));
    }

}
