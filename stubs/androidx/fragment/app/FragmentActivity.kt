// Stand-in for androidx.fragment's FragmentActivity (the real one needs androidx resources merged by
// the Android build): the platform Activity under the name that the app extends.
package androidx.fragment.app

import android.app.Activity

open class FragmentActivity : Activity()
