/*
 * Checks that the app's own components satisfy Hilt's runtime lookups under Robolectric, with
 * GlobalVariable as the application. The first test asks the application for its generated
 * component and for the activity-retained builder entry point. The second creates
 * EmiCalculatorActivity, gets EmiViewModel through ViewModelProvider, and compares its private
 * useCase field with what the graph provides.
 */
package app.core.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen.EmiCalculatorActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.view_model.EmiViewModel;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hand-written graph joined to hilt-android's runtime: application, activity, view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class DependencyGraphTest {

    @Test
    public void applicationServesTheGraphToHilt() {
        GlobalVariable app = (GlobalVariable) RuntimeEnvironment.getApplication();
        assertTrue(app.generatedComponent() instanceof SmartAppComponent);
        // EntryPoints.get casts the application's generated component to the entry-point
        // interface, so the graph must implement that interface for this call to succeed.
        assertNotNull(EntryPoints.get(app,
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.class)
                .retainedComponentBuilder());
        // Read by every Hilt-style fragment base through EntryPointAccessors; no flag is bound.
        assertTrue(FragmentGetContextFix.isFragmentGetContextFixDisabled(app));
    }

    @Test
    public void screenViewModelGetsItsUseCaseFromTheGraph() throws Exception {
        EmiCalculatorActivity activity = Robolectric.buildActivity(EmiCalculatorActivity.class).create().get();
        assertTrue(activity.generatedComponent() instanceof CardLoanInjector);

        EmiViewModel viewModel = new ViewModelProvider(activity).get(EmiViewModel.class);

        // The field is private, so it is read by reflection. assertSame holds only if
        // emiUseCaseProvider returns the same instance on each get, because the view model fetched
        // its instance earlier.
        Field useCase = EmiViewModel.class.getDeclaredField("useCase");
        useCase.setAccessible(true);
        SmartAppComponent graph = (SmartAppComponent) ((GlobalVariable) activity.getApplication()).generatedComponent();
        assertSame(graph.emiUseCaseProvider.get(), useCase.get(viewModel));
    }
}
