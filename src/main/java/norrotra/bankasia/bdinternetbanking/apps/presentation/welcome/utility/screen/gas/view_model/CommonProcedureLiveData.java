package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.v_2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import ui.Producer;

import vi.Lambda;

/**
 * Stateless producer handed to the view model's Lazy for the common-procedure result, so the one
 * INSTANCE can be shared.
 */
final class CommonProcedureLiveData extends Lambda<v_2<CommonProcedureDto>> implements Producer<v_2<CommonProcedureDto>> {
    public static final CommonProcedureLiveData INSTANCE = new CommonProcedureLiveData();

    public CommonProcedureLiveData() {
        super(0);
    }

    @Override
    public final v_2<CommonProcedureDto> invoke() {
        return new v_2<>();
    }
}
