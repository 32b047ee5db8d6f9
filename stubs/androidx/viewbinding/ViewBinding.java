// Stand-in for androidx.viewbinding's ViewBinding, which no registry here serves: the one member
// that the classes in com.calritra.app.databinding implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
