/*
 * Wraps a list of doctor id strings and a list of integer positions as the content of one RxMsg,
 * so both travel together in a single message object.
 */
package me.garsavio.cycommon.bean.msg;

import java.util.ArrayList;

import me.garsavio.cycommon.core.RxMsg;

public class AddFriendFromAdapterMsg extends RxMsg<AddFriendFromAdapterMsg.AddFriendFromAdapterData> {
    public AddFriendFromAdapterMsg(AddFriendFromAdapterData data) {
        // Stores the data object itself as the inherited content without copying it, so later
        // setter calls on that object change what content refers to.
        content = data;
    }

    public static class AddFriendFromAdapterData {

        private ArrayList<String> doctorIds;
        private ArrayList<Integer> doctorIndexAtList;

        public AddFriendFromAdapterData(ArrayList<String> doctorIds, ArrayList<Integer> doctorIndexAtList) {
            // Both lists are kept by reference and may be null; nothing checks that they have
            // equal length.
            this.doctorIds = doctorIds;
            this.doctorIndexAtList = doctorIndexAtList;
        }

        public ArrayList<String> getDoctorIds() {
            return doctorIds;
        }

        public void setDoctorIds(ArrayList<String> doctorIds) {
            this.doctorIds = doctorIds;
        }

        public ArrayList<Integer> getDoctorIndexAtList() {
            return doctorIndexAtList;
        }

        public void setDoctorIndexAtList(ArrayList<Integer> doctorIndexAtList) {
            this.doctorIndexAtList = doctorIndexAtList;
        }
    }
}
