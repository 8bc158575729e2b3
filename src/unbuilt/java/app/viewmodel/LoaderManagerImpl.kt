/*
 * Builds a loader manager that, on construction, fetches or creates the LoaderViewModel held in
 * the given ViewModelStore under the default-key prefix plus the class's qualified name. For
 * debugging it renders itself as LoaderManager{hash in Owner{hash}}, or with null when no owner is
 * set.
 */
package app.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import app.extras.CreationExtras
import app.provider.ViewModelProviderImpl

class LoaderManagerImpl(
    val lifecycleOwner: LifecycleOwner?,
    store: ViewModelStore
) : LoaderManager() {
    init {
        val provider = ViewModelProviderImpl(store, LoaderViewModel.FACTORY, CreationExtras.EMPTY)
        val modelClass = LoaderViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val loaderViewModel = provider.getViewModel(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
            modelClass
        ) as LoaderViewModel
    }

    override fun toString(): String {
        val sb = StringBuilder(128)
        sb.append("LoaderManager")
        sb.append("{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append(" in ")
        val owner = lifecycleOwner
        if (owner != null) {
            var cls = owner::class.java
            var clsName = cls.simpleName
            // Anonymous and local classes have an empty simple name, so the text after the last
            // dot of the binary name is used instead. For example, com.example.MainActivity$1
            // becomes MainActivity$1.
            if (clsName.isEmpty()) {
                clsName = cls.name
                val packageLen = clsName.lastIndexOf('.')
                if (packageLen > 0) {
                    clsName = clsName.substring(packageLen + 1)
                }
            }
            sb.append(clsName)
            sb.append('{')
            sb.append(Integer.toHexString(System.identityHashCode(owner)))
        } else {
            sb.append("null")
        }
        sb.append("}")
        sb.append("}")
        return sb.toString()
    }
}
