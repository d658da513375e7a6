// Stand-in for androidx.databinding's DataBindingComponent (data-binding runtime, not served): the
// type the mappers take.
package androidx.databinding;

public interface DataBindingComponent {
}
