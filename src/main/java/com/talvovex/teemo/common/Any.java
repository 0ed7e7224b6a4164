/*
 * Holds a value as text and converts it back on request. The typed setters store String.valueOf of
 * the value, and the getters parse the stored string.
 */
package com.talvovex.teemo.common;

public class Any {
    String data;

    public Any() { 
        // The default empty string can't be parsed by getInt or getFloat.
        data = "";
    }

    public Any(float value) {
        set(value);
    }

    public Any(int value) {
        set(value);
    }

    public Any(String value) {
        set(value);
    }

    public Any(boolean value) {
        set(value);
    }

    /**
     * Boolean.parseBoolean never throws: any text other than true, in any case, gives false, so
     * both branches act alike.
     */
    public boolean getBoolean() {
        boolean result = false;
        if (Global.DEV_LEVELS) {
            try {
                result = Boolean.parseBoolean(data);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        } else {
            result = Boolean.parseBoolean(data);
        }
        return result;
    }

    public float getFloat() {
        float result = 0f;
        // Under Global.DEV_LEVELS an unparseable value logs its stack trace and returns 0.
        // Otherwise the NumberFormatException reaches the caller.
        if (Global.DEV_LEVELS) {
            try {
                result = Float.parseFloat(data);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        } else {
            result = Float.parseFloat(data);
        }
        return result;
    }

    public int getInt() {
        int result = 0;
        // A string such as 1.5 fails here: DEV_LEVELS mode yields 0, and other modes throw.
        if (Global.DEV_LEVELS) {
            try {
                result = Integer.parseInt(data);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        } else {
            result = Integer.parseInt(data);
        }
        return result;
    }

    public String getString() {
        return data;
    }

    public void set(float value) {
        data = String.valueOf(value);
    }

    public void set(int value) {
        data = String.valueOf(value);
    }

    public void set(String data) {
        this.data = data;
    }

    public void set(boolean value) {
        data = String.valueOf(value);
    }
}
