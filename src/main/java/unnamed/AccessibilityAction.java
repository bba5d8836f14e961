/*
 * Value pair of a label and an action whose equality, hash and text form come only from those two
 * fields, so two instances holding equal parts are interchangeable as keys.
 */
package unnamed;

import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityAction {
    public final String label;
    public final Function action;

    public AccessibilityAction(String str, Function action) {
        this.label = str;
        this.action = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, ((AccessibilityAction) obj).label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, ((AccessibilityAction) obj).action)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.label;
        // A null field adds 0, so a null label with a null action hashes to 0; otherwise the
        // result is 31 times the label hash plus the action hash.
        return ((str != null ? str.hashCode() : 0) * 31) + (this.action != null ? this.action.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = stringBuilder;
        String label = this.label;
        stringBuilder2.append("AccessibilityAction(label=").append(label);
        StringBuilder stringBuilder3 = stringBuilder2;
        Object action = this.action;
        // Example output: "AccessibilityAction(label=Open, action=" followed by the action's own
        // text and ")".
        stringBuilder3.append(", action=").append(action);
        stringBuilder3.append(')');
        return stringBuilder.toString();
    }
}
