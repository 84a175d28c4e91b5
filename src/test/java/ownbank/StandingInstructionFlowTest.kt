/*
 * Tests a standing instruction through the own-bank use cases over OwnBankRepositoryImpl against a
 * StandInServer made per test. Each use case returns a Flow of Resource2, and single collects it,
 * insists on exactly one Success, then hands back its data. The instruction used is monthly ("M"):
 * six transfers of 1,500.00 from 1011100000101 to 1021100000201, starting firstDate. The main test
 * calls frequencies, numbers, last date, request info, execute and list in that order, with the
 * OTP issued only just before execute.
 */
package ownbank

import app.request.FundTransferRequest
import crypto.RsaEncryptor
import domain.fundtransfer.own.InstructionFrequencyList
import domain.fundtransfer.own.StandingInstructionExecute
import domain.fundtransfer.own.StandingInstructionRequestInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OwnBankApi
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OwnBankRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A standing instruction as StandingInstruction builds it, through the own-bank use
 * cases against the stand-in: frequencies, numbers of transfers, last date, request info, execute
 * after the OTP, and the list StandingInsChangeActivity shows.
 */
@RunWith(RobolectricTestRunner::class)
class StandingInstructionFlowTest {
    private val server = StandInServer(0).start()
    private val repository = OwnBankRepositoryImpl(
        Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
            .create(OwnBankApi::class.java)
    )
    private val session = server.bank().login("rahim", "Rahim@123")
    private val header = mapOf("Authorization" to session.token)
    /**
     * The date three days ahead falls after today. aFirstTransferTodayIsRefused sends today's date
     * to reach the refusal instead.
     */
    private val firstDate = LocalDate.now().plusDays(3)

    @After
    fun stop() = server.stop()

    private fun <T> single(flow: Flow<Resource2<T>>): T {
        val result = runBlocking { flow.toList().single() }
        // If the result is not a Success, its message becomes the failure text.
        assertTrue(result.message.toString(), result is Resource2.Success)
        return result.data!!
    }

    private fun request(): FundTransferRequest = FundTransferRequest().apply {
        authorization = session.token
        mailId = RsaEncryptor.getRsa_encrypt("rahim@example.com")
        sessionId = RsaEncryptor.getRsa_encrypt(session.sessionId)
    }

    /**
     * otp defaults so the steps before execute can build the same instruction without issuing an
     * OTP.
     */
    private fun instruction(start: LocalDate, otp: String = ""): FundTransferRequest = request().apply {
        sourceAccount = RsaEncryptor.getRsa_encrypt("1011100000101")
        destinationAccount = RsaEncryptor.getRsa_encrypt("1021100000201")
        amount = RsaEncryptor.getRsa_encrypt("1,500.00")
        instType = RsaEncryptor.getRsa_encrypt("M")
        numberofInstruction = RsaEncryptor.getRsa_encrypt("6")
        // Locale.ENGLISH keeps the MMM month abbreviation in English whatever the JVM's default
        // locale.
        requestDate = RsaEncryptor.getRsa_encrypt(start.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)))
        this.otp = RsaEncryptor.getRsa_encrypt(otp)
    }

    @Test
    fun anInstructionIsCheckedSavedAndListed() {
        val frequencies = single(InstructionFrequencyList(repository).execute(header, request()))
        assertTrue(frequencies.any { it.code == "M" && it.des == "Monthly" })
        // The same use case, sent with instType "M", returns the allowed numbers of transfers, and
        // the first of these is "1".
        val numbers = single(InstructionFrequencyList(repository).execute(header, request().apply {
            instType = RsaEncryptor.getRsa_encrypt("M")
        }))
        assertEquals("1", numbers.first().code)

        // The date this call returns is compared with the request info's date below.
        val last = single(StandingInstructionCancelUseCase(repository).execute(header, instruction(firstDate)))
        assertEquals("0", last.outCode)

        val info = single(StandingInstructionRequestInfo(repository).execute(header, instruction(firstDate)))
        assertEquals("0", info.outCode)
        // Six monthly transfers of 1,500.00 total 9000.00.
        assertEquals("9000.00", info.totalAmount)
        assertEquals(last.date, info.date)

        val otp = server.bank().sendOtp(session)
        val saved = single(StandingInstructionExecute(repository).execute(header, instruction(firstDate, otp)))
        assertEquals(saved.outMessage, "0", saved.outCode)

        val list = single(StandingInstructionListUseCase(repository).execute(header, request()))
        // The saved instruction is matched by the referenceNo from execute and its count of "6".
        assertTrue(list.any { it.referenceNo == saved.referenceNo && it.numberofInstruction == "6" })
    }

    @Test
    fun aFirstTransferTodayIsRefused() {
        val info = single(StandingInstructionRequestInfo(repository).execute(header, instruction(LocalDate.now())))
        assertEquals("1", info.outCode)
        assertEquals("The first transfer must be after today.", info.outMessage)
    }

    @Test
    fun aWrongOtpSavesNothing() {
        val before = server.bank().standingInstructions.size
        // An OTP is issued first, so one is outstanding when the mismatched value is sent.
        server.bank().sendOtp(session)
        val answer = single(StandingInstructionExecute(repository).execute(header, instruction(firstDate, "000000x")))
        assertEquals("1", answer.outCode)
        // An unchanged count shows that the refused execute stored nothing.
        assertEquals(before, server.bank().standingInstructions.size)
    }
}
