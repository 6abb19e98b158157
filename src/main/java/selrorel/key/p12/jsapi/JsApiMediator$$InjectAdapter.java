/*
 * Wires the injected field of a JsApiMediator for the dependency graph: attach asks the linker for
 * the ThreadUtils binding, getDependencies reports it as a members-injection dependency, and
 * injectMembers copies its instance into the field. The null provide key means it only injects an
 * existing object and never constructs one.
 */
package selrorel.key.p12.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import selrorel.key.p12.utils.concurrent.ThreadUtils;

/**
 * A binding for {@code members/selrorel.key.p12.jsapi.JsApiMediator}
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator> implements MembersInjector<JsApiMediator> {
  private Binding<ThreadUtils> _threadUtils;

  public JsApiMediator$$InjectAdapter() {
    super(null, "members/selrorel.key.p12.jsapi.JsApiMediator", false, JsApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("selrorel.key.p12.utils.concurrent.ThreadUtils", JsApiMediator.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public void injectMembers(JsApiMediator object) {
    // Requires attach to have run first, or _threadUtils is still null here.
    object._threadUtils = _threadUtils.get();
  }

}
