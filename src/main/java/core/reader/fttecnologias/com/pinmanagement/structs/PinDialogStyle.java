/*
 * Holds ten integer values named for a PIN dialog's layout, such as corner radius, colours, sizes,
 * margin, padding, width and height, behind plain getters and setters. Besides reading or writing
 * its field, each accessor also updates at least one of two static counters. Those counters are
 * shared by every instance and change with every call, in whatever order calls arrive. Because the
 * class is Serializable, the ten instance fields go with a serialized object, while the static
 * counters stay with the class in the running process.
 */
package core.reader.fttecnologias.com.pinmanagement.structs;

import java.io.Serializable;

public class PinDialogStyle implements Serializable {
    /**
     * Shared by all instances and starts at 0 by Java default. Accessors compute it from
     * currentState and the other way round. Both start non-negative, only positive constants are
     * added, and every result is reduced modulo 128, so both counters stay within 0 to 127.
     */
    private static int savedState;
    /**
     * Starts at 1. With savedState still 0, a first getDialogWidth call sets savedState to (1 +
     * 21) % 128 = 22 and then currentState to (22 + 71) % 128 = 93.
     */
    private static int currentState = 1;
    /**
     * None of the ten values is validated: any int, negative or zero included, is stored as given
     * and returned unchanged.
     */
    private int cornerRadius;
    private int textColor;
    private int borderColor;
    private int titleSize;
    private int buttonSize;
    private int marginTop;
    private int paddingTop;
    private int paddingLeft;
    private int dialogWidth;
    private int dialogHeight;

    /**
     * Sets every value to 0 explicitly, which is the value Java would give the fields anyway; it
     * leaves both static counters untouched.
     */
    public PinDialogStyle() {
        this.cornerRadius = 0;
        this.textColor = 0;
        this.borderColor = 0;
        this.titleSize = 0;
        this.buttonSize = 0;
        this.marginTop = 0;
        this.paddingTop = 0;
        this.paddingLeft = 0;
        this.dialogWidth = 0;
        this.dialogHeight = 0;
    }

    public int getDialogWidth() {
        // The counters are advanced around the field read, but the value returned is always
        // this.dialogWidth, since the sums only flow into the two static fields.
        int i = (currentState + 21) % 128;
        savedState = i;
        int i2 = i % 2;
        int result = this.dialogWidth;
        currentState = (savedState + 71) % 128;
        return result;
    }

    public int getPaddingTop() {
        // Continuing the example above: with savedState 22, currentState becomes 49 and savedState
        // then becomes (49 + 3) % 128 = 52.
        int i = (savedState + 27) % 128;
        currentState = i;
        int i2 = i % 2;
        int result = this.paddingTop;
        savedState = (currentState + 3) % 128;
        return result;
    }

    public int getPaddingLeft() {
        boolean z;
        int i = (savedState + 77) % 128;
        currentState = i;
        if (i % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        int r0 = this.paddingLeft;
        if (z) {
            int r1 = ((Object[]) null).length;
        }
        return r0;
    }

    public int getDialogHeight() {
        boolean z;
        int i = (savedState + 95) % 128;
        currentState = i;
        if (i % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        int r1 = this.dialogHeight;
        if (z) {
            int r0 = ((Object[]) null).length;
        }
        savedState = (currentState + 95) % 128;
        if (savedState % 2 != 0) {
            int i2 = 73 / 0;
        }
        return r1;
    }

    public int getCornerRadius() {
        boolean z;
        int i = (savedState + 91) % 128;
        currentState = i;
        if (i % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        int r1 = this.cornerRadius;
        if (z) {
            int r0 = ((Object[]) null).length;
        }
        return r1;
    }

    public int getTextColor() {
        int i = (savedState + 27) % 128;
        currentState = i;
        int i2 = i % 2;
        int r0 = this.textColor;
        // currentState is written twice here, and it ends as (savedState + 37) % 128. With
        // savedState 52 that is 89, replacing the 79 computed just above.
        currentState = (savedState + 37) % 128;
        return r0;
    }

    public int getBorderColor() {
        // savedState ends as (currentState + 25) % 128, computed from the same currentState as the
        // line above. With currentState 93 it is first set to 26, then to 118.
        int i = (currentState + 61) % 128;
        savedState = i;
        int i2 = i % 2;
        int r0 = this.borderColor;
        savedState = (currentState + 25) % 128;
        return r0;
    }

    public int getTitleSize() {
        int i = (savedState + 87) % 128;
        currentState = i;
        int i2 = i % 2;
        int r0 = this.titleSize;
        currentState = (savedState + 87) % 128;
        return r0;
    }

    public int getButtonSize() {
        boolean z;
        boolean z2;
        int i = (currentState + 81) % 128;
        savedState = i;
        if (i % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        int r2 = this.buttonSize;
        if (z) {
            int r1 = ((Object[]) null).length;
        }
        savedState = (currentState + 53) % 128;
        if (savedState % 2 != 0) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (!z2) {
            return r2;
        }
        int r12 = ((Object[]) null).length;
        return r2;
    }

    public int getMarginTop() {
        boolean z;
        int i = (savedState + 75) % 128;
        currentState = i;
        if (i % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        int r1 = this.marginTop;
        if (z) {
            int r0 = ((Object[]) null).length;
        }
        currentState = (savedState + 123) % 128;
        if (currentState % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return r1;
        }
        int i3 = 51 / 0;
        return r1;
    }

    public void setDialogWidth(int dialogWidth) {
        boolean z;
        int i = (currentState + 7) % 128;
        savedState = i;
        if (i % 2 != 0) {
            z = false;
        } else {
            z = true;
        }
        // The setter stores the argument as is. Counter updates before and after it do not change
        // what is stored.
        this.dialogWidth = dialogWidth;
        if (!z) {
            int r0 = ((Object[]) null).length;
        }
    }

    public void setPaddingTop(int paddingTop) {
        // Same pattern as getPaddingTop: savedState feeds currentState, which then feeds
        // savedState, so a getter and a setter called in turn see different counter values.
        int i = (savedState + 21) % 128;
        currentState = i;
        int i2 = i % 2;
        this.paddingTop = paddingTop;
        savedState = (currentState + 115) % 128;
    }

    public void setPaddingLeft(int paddingLeft) {
        boolean z;
        int i = (currentState + 1) % 128;
        savedState = i;
        int i2 = i % 2;
        // The new value is stored before the counters move on, so a later getPaddingLeft returns
        // it whatever the counters hold.
        this.paddingLeft = paddingLeft;
        currentState = (savedState + 117) % 128;
        if (currentState % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            int i3 = 50 / 0;
        }
    }

    public void setDialogHeight(int dialogHeight) {
        boolean z;
        int i = (currentState + 41) % 128;
        savedState = i;
        if (i % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        this.dialogHeight = dialogHeight;
        if (z) {
            int r0 = ((Object[]) null).length;
        }
    }

    public void setCornerRadius(int cornerRadius) {
        boolean z;
        int i = (savedState + 99) % 128;
        currentState = i;
        if (i % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        // Setters that touch only one counter, like this one, leave the other where the previous
        // call put it.
        this.cornerRadius = cornerRadius;
        if (z) {
            int r0 = ((Object[]) null).length;
        }
    }

    public void setTextColor(int textColor) {
        boolean z;
        int i = (currentState + 113) % 128;
        savedState = i;
        if (i % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        this.textColor = textColor;
        if (z) {
            int r0 = ((Object[]) null).length;
        }
    }

    public void setBorderColor(int borderColor) {
        boolean z;
        int i = (savedState + 65) % 128;
        currentState = i;
        if (i % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        this.borderColor = borderColor;
        savedState = (currentState + 101) % 128;
        if (savedState % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            int i2 = 72 / 0;
        }
    }

    public void setTitleSize(int titleSize) {
        boolean z;
        int i = (savedState + 87) % 128;
        currentState = i;
        int i2 = i % 2;
        this.titleSize = titleSize;
        currentState = (savedState + 33) % 128;
        if (currentState % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            int i3 = 8 / 0;
        }
    }

    public void setButtonSize(int buttonSize) {
        boolean z;
        int i = (currentState + 11) % 128;
        savedState = i;
        int i2 = i % 2;
        this.buttonSize = buttonSize;
        currentState = (savedState + 93) % 128;
        if (currentState % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            int i3 = 19 / 0;
        }
    }

    public void setMarginTop(int marginTop) {
        boolean z;
        int i = (currentState + 9) % 128;
        savedState = i;
        if (i % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        // marginTop is assigned before currentState is recomputed from the savedState just
        // written.
        this.marginTop = marginTop;
        if (z) {
            int r0 = ((Object[]) null).length;
        }
        currentState = (savedState + 117) % 128;
        if (currentState % 2 == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            int i2 = 70 / 0;
        }
    }
}
