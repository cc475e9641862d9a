/*
 * Sets up injection of a NetPresenter, taken from a NetWorkModule, into StudentT1TabBaseFragment
 * instances. The sequence is builder(), netWorkModule(module), build(), and then in(fragment).
 * initialize() creates the presenter provider before the members injector that depends on it, and
 * in() forwards each fragment to that injector.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.student.fragment.other.bf.StudentT1TabBaseFragment;
import dino.JianZhi.ui.student.fragment.other.bf.StudentT1TabBaseFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerStudentT1TabBaseFragmentComponent implements StudentT1TabBaseFragmentComponent {
  /**
   * A NetPresenter source made from the builder's module and consumed by the injector field below.
   */
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<StudentT1TabBaseFragment> studentT1TabBaseFragmentMembersInjector;

  private DaggerStudentT1TabBaseFragmentComponent(Builder builder) {
    assert builder != null;
    // Enforced only with JVM assertions enabled. The builder comes from build(), which passes
    // itself, so it is not null.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    // The provider above must already be assigned; otherwise create() would receive null.
    this.studentT1TabBaseFragmentMembersInjector = StudentT1TabBaseFragment_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(StudentT1TabBaseFragment studentT1TabBaseFragment) {
    // Injects the fragment passed in through the injector that was built once during construction.
    studentT1TabBaseFragmentMembersInjector.injectMembers(studentT1TabBaseFragment);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public StudentT1TabBaseFragmentComponent build() {
      // build() stops with IllegalStateException until a module has been supplied.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerStudentT1TabBaseFragmentComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // checkNotNull throws on null. Repeat calls replace the module, and the builder is returned
      // for chaining.
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
