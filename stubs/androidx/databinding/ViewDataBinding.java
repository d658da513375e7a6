// Stand-in for androidx.databinding's ViewDataBinding (data-binding runtime, not served): the type
// the mappers and app.binding.holder.RecyclerViewHolder name; no layout here binds one.
package androidx.databinding;

public abstract class ViewDataBinding {
}
