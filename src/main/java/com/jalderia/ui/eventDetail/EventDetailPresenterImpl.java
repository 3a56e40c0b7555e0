/*
 * Presenter that keeps one list of training exercises for an event, shares that same list object
 * with a view model it hands to the view, and asks the view to redraw after changes. setView
 * builds the view model, so it must run before setBean. setEventBean supplies the event that load
 * passes to the ParseObjectManager, which refills the list in place. Add, delete and sort edit the
 * list the view model already reads.
 */
package com.jalderia.ui.eventDetail;

import android.content.Context;

import com.jalderia.R;
import com.jalderia.beans.EventBean;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.listener.NetworkListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EventDetailPresenterImpl implements EventDetailPresenter {
    private EventDetailView m_view;
    private EventDetailViewModel m_viewModel;
    private Context m_context;
    private EventBean m_eventBean;
    /**
     * Shared by reference with the view model, so the methods below mutate this object rather than
     * replace it; only setBean swaps it, and it then repoints the view model.
     */
    private ArrayList<TrainingExcerciseBean> m_exercises=new ArrayList<>();

    public ParseObjectManager m_parseObjectManager;

    public EventDetailPresenterImpl(Context c, ParseObjectManager m) {
        m_parseObjectManager=m;
        m_context=c;
    }

    @Override
    public void setView(EventDetailView view) {
        m_view=view;
        // The view model gets the current list object, not a copy, plus the localized short
        // minutes label used to build row text.
        m_viewModel =new EventDetailViewModel(m_exercises, m_context.getString(R.string.label_min_short));
        if (m_view != null) {
            m_view.setViewModel(m_viewModel);
        }
    }

    @Override
    public void setBean(ArrayList<TrainingExcerciseBean> bean) {
        // m_viewModel is null until setView has run, so calling this earlier fails on the next
        // line.
        m_exercises=bean;
        m_viewModel.setTrainingExcerciseBeans(m_exercises);
    }

    @Override
    public void addedExercise(TrainingExcerciseBean e) {
        // indexOf relies on the bean's equals: a bean equal to one already present replaces it at
        // the same position; otherwise it is appended at the end.
        int index = m_exercises.indexOf(e);
        if(index != -1) {
            m_exercises.set(index, e);
        }else{
            m_exercises.add(e);
        }
        m_view.refreshExercises();
    }

    @Override
    public void deleteExercise(TrainingExcerciseBean exerciseBean) {
        m_exercises.remove(exerciseBean);
        m_view.refreshExercises();
    }

    public void load() {
        m_view.showLoadingAnimation();
        m_parseObjectManager.loadTrainingExercises(m_eventBean, m_context,new NetworkListener() {
            @Override
            public void operationCompleted(Object result, Throwable exception) {
                m_view.hideLoadingAnimation();
                if (exception == null) {
                    // Cleared and refilled rather than reassigned, so the view model keeps reading
                    // this same list; the result is cast element by element to exercise beans.
                    m_exercises.clear();
                    for(Object obj :  (ArrayList<Object> )result ){
                        m_exercises.add((TrainingExcerciseBean)obj);
                    }
                    m_view.refreshExercises();

                }else{
                    // On failure the list keeps its previous contents and only an alert is shown.
                    m_view.showAlertWithMessage(m_context.getString(R.string.msg_error_getting_info_from_cloud));
                }
            }
        });
    }

    @Override
    public void sortExercieses() {
        // Sorts in place by ascending order value: orders 3 and 1 give 3-1=2, so the order-1
        // exercise comes first. The view is not refreshed here.
        Collections.sort(m_exercises, new Comparator<TrainingExcerciseBean>() {
            @Override
            public int compare(TrainingExcerciseBean trainingExcerciseBean, TrainingExcerciseBean t1) {
                return trainingExcerciseBean.getOrder()-t1.getOrder();
            }
        });
    }

    @Override
    public void setEventBean(EventBean parseObject) {
        m_eventBean=parseObject;
    }

    @Override
    public void onExerciseClick(int position) {
        // position indexes the current list and must be within 0..size-1, or get throws
        // IndexOutOfBoundsException.
        m_view.openDetailFor(m_exercises.get(position));
    }

}
