// Stand-in for androidx.viewbinding:viewbinding (ViewBinding), the runtime of the generated
// binding classes in com/draneto/CloudSee/play2/databinding.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
