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

    public AccessibilityAction(String label, Function action) {
        this.label = label;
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
        String label = this.label;
        // A null field adds 0, so a null label with a null action hashes to 0; otherwise the
        // result is 31 times the label hash plus the action hash.
        return ((label != null ? label.hashCode() : 0) * 31) + (this.action != null ? this.action.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AccessibilityAction(label=").append(this.label);
        // Example output: "AccessibilityAction(label=Open, action=" followed by the action's own
        // text and ")".
        stringBuilder.append(", action=").append(this.action);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
