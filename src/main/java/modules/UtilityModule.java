/*
 * Works as a hand-written factory: the API comes from CardScreenUtils.createApi with the shared
 * RetrofitBuilder, and each use-case bundle wraps the caller's repository in one object per
 * operation. No field keeps anything that has been built, so every call returns new instances and
 * holding on to one is left to the caller.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ElectricityRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.GasRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.InsuranceRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.WaterRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import app.domain.electricity.BillsReport;
import app.domain.electricity.BillsReportList;
import app.domain.electricity.ElectricityBillIPayment;
import app.domain.electricity.ElectricityBillInfo;
import app.domain.electricity.ElectricityUseCase;
import app.domain.water.WaterBillIPayment;
import app.domain.water.WaterBillInfo;
import app.insurance2.GetPolicyTypeList;
import app.insurance2.InsuranceBillInfo;
import app.insurance2.InsuranceBillPayment2;
import app.insurance2.InsuranceUseCase;
import billing.gas.GasBillInfo;
import billing.gas.GasBillPayment;
import billing.gas.GasUseCase;
import water.WaterUseCase;

import javax.inject.Singleton;

/**
 * Provides the shared UtilityApi and the electricity, gas, insurance and water use-case bundles
 * through the single INSTANCE. Each bundle's use cases share the one repository passed in.
 */
public final class UtilityModule {

    /**
     * Created when the class loads, and the private constructor keeps it the only instance.
     */
    public static final UtilityModule INSTANCE = new UtilityModule();

    private UtilityModule() {}

    /**
     * Passes the RetrofitBuilder singleton, the interface class and a fixed label to createApi,
     * then casts the untyped result; a result of any other type fails here with
     * ClassCastException.
     */
    @Singleton
    public UtilityApi provideUtilityApi() {
        return (UtilityApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, UtilityApi.class,
            "RetrofitBuilder.create(UtilityApi::class.java)");
    }

    /**
     * Parts go in the order the ElectricityUseCase constructor takes them: ElectricityBillInfo,
     * BillsReport, BillsReportList, then ElectricityBillIPayment.
     */
    @Singleton
    public ElectricityUseCase provideElectricityUseCase(ElectricityRepositoryImpl repository) {
        return new ElectricityUseCase(
            new ElectricityBillInfo(repository),
            new BillsReport(repository),
            new BillsReportList(repository),
            new ElectricityBillIPayment(repository)
        );
    }

    /**
     * Bill info then payment, both built on the one GasRepositoryImpl.
     */
    @Singleton
    public GasUseCase provideGasUseCase(GasRepositoryImpl repository) {
        return new GasUseCase(
            new GasBillInfo(repository),
            new GasBillPayment(repository)
        );
    }

    /**
     * Policy-type list, bill info and payment, all built on the one InsuranceRepositoryImpl.
     */
    @Singleton
    public InsuranceUseCase provideInsuranceUseCase(InsuranceRepositoryImpl repository) {
        return new InsuranceUseCase(
            new GetPolicyTypeList(repository),
            new InsuranceBillInfo(repository),
            new InsuranceBillPayment2(repository)
        );
    }

    /**
     * Same two-part shape as gas, over one WaterRepositoryImpl.
     */
    @Singleton
    public WaterUseCase provideWaterUseCase(WaterRepositoryImpl repository) {
        return new WaterUseCase(
            new WaterBillInfo(repository),
            new WaterBillIPayment(repository)
        );
    }

}
