/*
 * Dagger MembersInjector for EventDetailActivity that puts the value from its Provider into the
 * activity's m_presenter field whenever injectMembers runs.
 */
package com.jalderia.ui.eventDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailActivity_MembersInjector implements MembersInjector<EventDetailActivity> {
  private final Provider<EventDetailPresenter> m_presenterProvider;

  public EventDetailActivity_MembersInjector(Provider<EventDetailPresenter> m_presenterProvider) {
    this.m_presenterProvider = m_presenterProvider;
  }

  public static MembersInjector<EventDetailActivity> create(
      Provider<EventDetailPresenter> m_presenterProvider) {
    return new EventDetailActivity_MembersInjector(m_presenterProvider);
  }

  @Override
  public void injectMembers(EventDetailActivity instance) {
    injectM_presenter(instance, m_presenterProvider.get());
  }

  /**
   * Writes the field directly, which requires m_presenter in EventDetailActivity to be
   * package-visible, not private.
   */
  public static void injectM_presenter(
      EventDetailActivity instance, EventDetailPresenter m_presenter) {
    instance.m_presenter = m_presenter;
  }
}
