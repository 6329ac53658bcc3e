package me.garsavio.stat;

/**
 * The device id that events are reported under.
 */
class DeviceId {

    private final String mId;

    DeviceId(String id) {
        mId = id;
    }

    String getId() {
        return mId;
    }
}
