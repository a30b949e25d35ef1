// Stand-in for the data-binding runtime's android.databinding.DataBindingComponent (normally generated):
// the app binds no adapters, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
