/*
 * Holds a pair of spec names and a checked flag that starts false. Values are stored exactly as
 * given, with no checks.
 */
package com.welvatro.yjnh.bean;

public class BlogSpecName {
    private String one_specname, two_specname;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOne_specname() {
        return one_specname;
    }

    public void setOne_specname(String one_specname) {
        this.one_specname = one_specname;
    }

    public String getTwo_specname() {
        return two_specname;
    }

    public void setTwo_specname(String two_specname) {
        this.two_specname = two_specname;
    }
}
