/*
 * Gives StudentRecommendJobFragment instances a NetPresenter sourced from a NetWorkModule. Callers
 * use builder() to set the module, call build(), and then call in(fragment) for each fragment.
 * build() refuses a builder with no module; otherwise the constructor wires a provider built from
 * that module into a members injector. The component stores only these two fields, and in() just
 * forwards to the injector.
 */
package dino.JianZhi.kcomponent;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kmodule.NetWorkModule_ProvidesNetPresenterFactory;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.ui.student.fragment.other.StudentRecommendJobFragment;
import dino.JianZhi.ui.student.fragment.other.StudentRecommendJobFragment_MembersInjector;

import javax.inject.Provider;

public final class DaggerStudentRecommendJobFragmentComponent implements StudentRecommendJobFragmentComponent {
  /**
   * Created from the module in initialize(). The members injector obtains NetPresenter values
   * through it.
   */
  private Provider<NetPresenter> providesNetPresenterProvider;

  private MembersInjector<StudentRecommendJobFragment> studentRecommendJobFragmentMembersInjector;

  private DaggerStudentRecommendJobFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // build() has already checked the module, so the factory is handed a non-null module here.
    this.providesNetPresenterProvider = NetWorkModule_ProvidesNetPresenterFactory.create(builder.netWorkModule);

    // The injector captures the provider assigned on the previous statement. Moving this line
    // first would pass null into create().
    this.studentRecommendJobFragmentMembersInjector = StudentRecommendJobFragment_MembersInjector.create(providesNetPresenterProvider);
  }

  @Override
  public void in(StudentRecommendJobFragment studentRecommendJobFragment) {
    // Delegates to the injector for the single fragment given. Repeated calls reuse the same
    // injector.
    studentRecommendJobFragmentMembersInjector.injectMembers(studentRecommendJobFragment);
  }

  public static final class Builder {
    private NetWorkModule netWorkModule;

    private Builder() {
    }

    public StudentRecommendJobFragmentComponent build() {
      // This guard turns a missing module into an IllegalStateException at build time.
      if (netWorkModule == null) {
        throw new IllegalStateException(NetWorkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerStudentRecommendJobFragmentComponent(this);
    }

    public Builder netWorkModule(NetWorkModule netWorkModule) {
      // Null is rejected by checkNotNull. Otherwise the module is stored, replacing any earlier
      // one, and the builder is returned.
      this.netWorkModule = Preconditions.checkNotNull(netWorkModule);
      return this;
    }
  }
}
