/*
 * Extends the payment info with the phone-service durations and their prices, read from the
 * service_price JSON array. isSelected has no JSON key; it is set when an option is tapped.
 * INTENT_EXTRA_FOR_DURATION_INFO names the extra under which a chosen entry is broadcast.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.payment.data.PaymentInfo;

public class PhoneServicePaymentInfo extends PaymentInfo
{
	public static final String INTENT_EXTRA_FOR_DURATION_INFO = "duration_info";
	@JSONDict(key = "service_price")
	public ArrayList<PhoneServiceInfo> serviceDurationList;
	public static class PhoneServiceInfo extends JSONableObject 
	{
		@JSONDict(key = "duration")
		public int duration;
		@JSONDict(key = "price_yuan")
		public double price;
		public boolean isSelected;
 	}
	
	public PhoneServicePaymentInfo() 
	{
		super();
	}

}
