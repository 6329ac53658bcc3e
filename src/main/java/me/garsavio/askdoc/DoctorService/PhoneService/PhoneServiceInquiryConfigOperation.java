/*
 * Requests the inquiry configuration for a given service type with a GET that follows redirects.
 * The reply is parsed into InquiryConfig, which holds the workflow, the pre-purchase notes, the
 * service info text and icon, and the phone time index, each read from its JSON key.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class PhoneServiceInquiryConfigOperation extends GetOperation
{

	private String mType;

	public PhoneServiceInquiryConfigOperation(String type, NetworkOperation.OperationCallback callback) 
	{
		super(callback);
		mType = type;
	}
	
	@Override
	public String buildUrlQuery() 
	{
		// The type passed to the constructor is the only query parameter.
		return "/api/v8/inquiry/config/?type=" + mType;
	}

	@Override
	protected JSONableObject prepareResultObject() 
	{
		return new InquiryConfig();
	}
	
	@Override
	protected boolean followRedirects()
	{
		return true;
	}
	
	static public class PhoneServiceInfo extends JSONableObject
	{
		@JSONDict(key = "text")
		public String text;
		
		@JSONDict(key = "icon")
		public String icon;
	}
	
	static public class InquiryConfig extends JSONableObject
	{
		@JSONDict(key = "workflow")
		public String workflow;
		
		@JSONDict(key = "readme_before_buy")
		public String readme_before_buy;
		
		@JSONDict(key = "service_info")
		public PhoneServiceInfo phoneServiceInfo;

		@JSONDict(key = "phone_time_index")
		public int phone_time_index = 1;
		
		public InquiryConfig()
		{
		}
	}

}
