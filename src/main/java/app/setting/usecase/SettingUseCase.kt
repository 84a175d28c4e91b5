/*
 * Bundles eight setting use cases behind one object, so a single constructor parameter carries all
 * of them. It adds no logic or state of its own, and each accessor returns the instance the bundle
 * was built with.
 */
package app.setting.usecase

/**
 * The setting use cases, in the order the DI module passes them. CustomerInfoViewModel reads each
 * one through the function of its own name.
 */
class SettingUseCase(
    private val customerBasicInfo: CustomerBasicInfoUseCase,
    private val limitInfo: LimitInfoUseCase,
    private val customerComplain: CustomerComplainUseCase,
    private val userIdInfoVerify: UserIdInfoVerifyUseCase,
    private val cardInfoVerify: CardInfoVerifyUseCase,
    private val cardPinResetExe: CardPinResetExeUseCase,
    private val userIdChangeExe: UserIdChangeExeUseCase,
    private val userAccessList: UserAccessListUseCase
) {
    /**
     * Every call returns the same object, so any state a use case keeps is shared by everyone who
     * reads it through this bundle.
     */
    fun customerBasicInfoUseCase(): CustomerBasicInfoUseCase = customerBasicInfo

    fun limitInfoUseCase(): LimitInfoUseCase = limitInfo

    fun customerComplainUseCase(): CustomerComplainUseCase = customerComplain

    fun userIdInfoVerifyUseCase(): UserIdInfoVerifyUseCase = userIdInfoVerify

    fun cardInfoVerifyUseCase(): CardInfoVerifyUseCase = cardInfoVerify

    fun cardPinResetExeUseCase(): CardPinResetExeUseCase = cardPinResetExe

    fun userIdChangeExeUseCase(): UserIdChangeExeUseCase = userIdChangeExe

    fun userAccessListUseCase(): UserAccessListUseCase = userAccessList
}
