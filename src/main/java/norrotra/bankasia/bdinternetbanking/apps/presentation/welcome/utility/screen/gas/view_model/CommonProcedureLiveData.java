/*
 * Supplies the no-argument producer that lazily builds an empty MutableLiveData for
 * CommonProcedureDto results.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.MutableLiveData;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class CommonProcedureLiveData extends Lambda<MutableLiveData<CommonProcedureDto>> implements Function0<MutableLiveData<CommonProcedureDto>> {
    public static final CommonProcedureLiveData INSTANCE = new CommonProcedureLiveData();

    public CommonProcedureLiveData() {
        // The 0 passed up is the arity, matching Function0's no-argument invoke.
        super(0);
    }

    @Override
    public final MutableLiveData<CommonProcedureDto> invoke() {
        return new MutableLiveData<>();
    }
}
